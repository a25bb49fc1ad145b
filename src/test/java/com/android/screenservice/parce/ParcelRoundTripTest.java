/*
 * Round-trips the face-recognition data classes through an Android Parcel and checks that nested
 * objects, byte arrays, lists and null members come back with their values. Both tests share
 * roundTrip, which writes the object, rewinds the parcel and reads it back with the object's own
 * class loader.
 */
package com.android.screenservice.parce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {

    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T roundTrip(T value) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(value, 0);
        // Without rewinding, the read would start past the written data.
        parcel.setDataPosition(0);
        // The concrete class's loader lets readParcelable find that type's CREATOR.
        T back = parcel.readParcelable(value.getClass().getClassLoader());
        // Recycling returns the parcel to the pool, so it must not be touched after this.
        parcel.recycle();
        return back;
    }

    @Test
    public void frDataKeepsNestedFacesPointsAndLists() {
        // Each nesting level gets one distinctive value, so a field dropped or swapped at any
        // depth shows up in the asserts.
        ARM_FACE_FR_DATA_INFO data = new ARM_FACE_FR_DATA_INFO();
        data.detectIn.procFrame.frameData = new byte[]{1, 2, 3};
        data.detectIn.procFrame.width = 640;
        data.detectIn.rect.right = 320;
        data.detectIn.detectMode = 2;
        ARM_FACE_FR_FACE_INFO face = new ARM_FACE_FR_FACE_INFO();
        face.faceRect.bottom = 99;
        face.faceScore = 0.75f;
        face.keyLandmarks.nose.x = 7;
        ARM_FACE_POINT point = new ARM_FACE_POINT();
        point.y = 5;
        face.landmarks.points.add(point);
        face.trackRect.left = 44;
        data.detectOut.faceCount = 1;
        data.detectOut.faceInfos.add(face);
        // The quality list holds a default object whose nested quality is set afterwards.
        data.qualityOuts.add(new ARM_FACE_FR_QUALITY_OUT());
        data.qualityOuts.get(0).qualityInfo.quality = 0.5f;

        ARM_FACE_FR_DATA_INFO back = roundTrip(data);
        assertArrayEquals(new byte[]{1, 2, 3}, back.detectIn.procFrame.frameData);
        assertEquals(640, back.detectIn.procFrame.width);
        assertEquals(320, back.detectIn.rect.right);
        assertEquals(2, back.detectIn.detectMode);
        ARM_FACE_FR_FACE_INFO faceBack = back.detectOut.faceInfos.get(0);
        assertEquals(99, faceBack.faceRect.bottom);
        assertEquals(0.75f, faceBack.faceScore, 0f);
        assertEquals(7, faceBack.keyLandmarks.nose.x);
        assertEquals(5, faceBack.landmarks.points.get(0).y);
        assertEquals(44, faceBack.trackRect.left);
        assertEquals(0.5f, back.qualityOuts.get(0).qualityInfo.quality, 0f);
    }

    @Test
    public void compareInfoKeepsItsModelRepoAndNullFeature() {
        ARM_FACE_FR_COMPARE_INFO compare = new ARM_FACE_FR_COMPARE_INFO();
        compare.compareMode = 1;
        ARM_FACE_FR_MODEL_IN model = new ARM_FACE_FR_MODEL_IN();
        model.modelData = new byte[]{9};
        compare.modelRepo.models.add(model);
        // The count is set by hand beside the list; both are checked after the trip.
        compare.modelRepo.modelNum = 1;
        compare.similarity = 0.8f;

        ARM_FACE_FR_COMPARE_INFO back = roundTrip(compare);
        // feature is never assigned, so a null member must survive writing and reading.
        assertNull(back.feature);
        assertEquals(1, back.compareMode);
        assertEquals(1, back.modelRepo.modelNum);
        assertArrayEquals(new byte[]{9}, back.modelRepo.models.get(0).modelData);
        assertEquals(0.8f, back.similarity, 0f);
    }
}
