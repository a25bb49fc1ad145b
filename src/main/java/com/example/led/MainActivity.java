/*
 * Loads native-lib when the class initializes and shows the activity_main layout. It calls no
 * native method itself.
 */
package com.example.led;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dratavia.outbound.R;

public class MainActivity extends AppCompatActivity {

    // Used to load the 'native-lib' library.
    static {
        // If the library is missing, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

}
