package app.base;

import androidx.appcompat.app.o;

/**
 * Common parent for the app's activities; it adds no members.
 */
public abstract class BaseActivity extends o {

}
