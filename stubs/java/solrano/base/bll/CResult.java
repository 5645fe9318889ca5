/* Stand-in for the maker's solrano.base library: the outcome of a server request. */
package solrano.base.bll;

public class CResult {
	/** The code of the answer's result tag. */
	public int Result;
	/** True when the request failed or its answer could not be read. */
	public boolean IsError;
}
