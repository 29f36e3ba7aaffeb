/* Stand-in for the billing helper's result (see IabHelper): a response code; 0 is success. */
package bem.trackerapp.weightloss.stepcounter.util;

public class IabResult {
    private final int response;

    public IabResult(int response) {
        this.response = response;
    }

    public boolean isFailure() {
        return response != IabHelper.BILLING_RESPONSE_RESULT_OK;
    }
}
