/*
 * Common AppCompatActivity parent for MainActivity, which adds no behaviour of its own.
 */
package com.briratia.dubusschedule;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
