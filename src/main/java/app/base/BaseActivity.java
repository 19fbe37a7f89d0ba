/*
 * Declares an empty abstract base for the app's AppCompat activities.
 */
package app.base;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

}
