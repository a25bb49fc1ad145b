package app.transition;

import android.util.SparseArray;
import android.view.View;

public class TransitionValuesMaps {

    public final k.a_2<View, TransitionValues> viewValues =
            new k.a_2<View, TransitionValues>(); // Maps all views with their TransitionValues
    public final SparseArray<View> idValues = new SparseArray<View>(); // Maps all view id's with their views

    public final k.d_2<View> itemIdValues = new k.d_2<View>();
    public final k.a_2<String, View> nameValues = new k.a_2<String, View>();
}
