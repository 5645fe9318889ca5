/* Stand-in for the maker's solrano.coustom.view library: a plain list view. */
package solrano.coustom.view;

import android.content.Context;
import android.widget.ListView;

public class ListViewC extends ListView {

	public ListViewC(Context context) {
		super(context);
	}
}
