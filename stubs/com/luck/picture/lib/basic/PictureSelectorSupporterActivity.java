// Stand-in for the picture selector's host activity (library not served): a plain activity for the selector's fragments.
package com.luck.picture.lib.basic;

import androidx.appcompat.app.AppCompatActivity;

/**
 * No body, unlike the library's activity, which puts the selector's fragment on screen when it is
 * created.
 */
public class PictureSelectorSupporterActivity extends AppCompatActivity {
}
