/* Stand-in for the billing helper's purchase (see IabHelper): the product bought. */
package bem.trackerapp.weightloss.stepcounter.util;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
