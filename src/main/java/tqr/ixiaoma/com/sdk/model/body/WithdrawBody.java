/*
 * Empty class with no fields; an instance carries no data at all.
 */
package tqr.ixiaoma.com.sdk.model.body;

public class WithdrawBody {
}
