/* Stand-in for the maker's solrano.base library: a callback for work that has finished. */
package solrano.base.utils;

public interface OnFinishedListener {
	void finish(Object... objects);
}
