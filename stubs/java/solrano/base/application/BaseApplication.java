/* Stand-in for the maker's solrano.base library: the app's Application base. */
package solrano.base.application;

import android.app.Application;

public class BaseApplication extends Application {
}
