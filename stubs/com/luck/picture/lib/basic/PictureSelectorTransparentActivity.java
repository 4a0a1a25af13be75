// Stand-in for the picture selector's see-through host activity (library not served): a plain activity for an external preview.
package com.luck.picture.lib.basic;

import androidx.appcompat.app.AppCompatActivity;

/**
 * No body, unlike the library's activity, which puts a selector fragment on screen when it is
 * created.
 */
public class PictureSelectorTransparentActivity extends AppCompatActivity {
}
