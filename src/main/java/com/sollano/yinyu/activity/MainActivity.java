package com.sollano.yinyu.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main screen.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Id of the share that brought the user in; every request sends it as a header.
     */
    public static String shareId = "0";
}
