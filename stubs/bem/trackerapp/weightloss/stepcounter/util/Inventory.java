/* Stand-in for the billing helper's inventory (see IabHelper): it holds no purchase. */
package bem.trackerapp.weightloss.stepcounter.util;

public class Inventory {
    public Purchase getPurchase(String sku) {
        return null;
    }

    public boolean hasPurchase(String sku) {
        return false;
    }
}
