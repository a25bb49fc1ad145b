package app.transition;

import android.util.SparseArray;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

public class TransitionValuesMaps {

    public final ArrayMap<View, TransitionValues> viewValues =
            new ArrayMap<View, TransitionValues>(); // Maps all views with their TransitionValues
    public final SparseArray<View> idValues = new SparseArray<View>(); // Maps all view id's with their views

    public final LongSparseArray<View> itemIdValues = new LongSparseArray<View>();
    public final ArrayMap<String, View> nameValues = new ArrayMap<String, View>();
}
