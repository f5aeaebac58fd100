/*
 * For each queried product, picks one formatted price and passes it with the product id to
 * SkuDetailsRunnable.showStorePrice for the activity. One-time offer details win, and subscription
 * offers are read only when those are null. A product with neither, with an empty offer list, or
 * whose first offer has no phases yields no price and is skipped.
 */
package androidx.core.content.res;

import com.android.billingclient.api.ProductDetails;
import com.zalmerix.launcher.prime.PrimeProActivity;
import com.zalmerix.launcher.prime.SkuDetailsRunnable;

import java.util.List;

/**
 * The app's own runnable (not an androidx class) that PrimeProActivity posts to the UI thread.
 * Kind 8: shows the store prices of the queried products on their plans. A one-time product
 * shows its price; a subscription the last pricing phase of its first offer, the price it renews at.
 */
public final class ProductPricesRunnable implements Runnable {
    public final int kind;
    public final List<ProductDetails> list;
    public final PrimeProActivity activity;

    public ProductPricesRunnable(int kind, List<ProductDetails> list, PrimeProActivity activity) {
        this.kind = kind;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public void run() {
        for (ProductDetails details : list) {
            String price = null;
            if (details.getOneTimePurchaseOfferDetails() != null) {
                price = details.getOneTimePurchaseOfferDetails().getFormattedPrice();
            } else if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
                List<ProductDetails.PricingPhase> phases =
                    details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
                // With phases free trial, intro price and full price, index size - 1 picks the
                // full price; a plan with one phase uses that one.
                if (!phases.isEmpty()) price = phases.get(phases.size() - 1).getFormattedPrice();
            }
            if (price != null) SkuDetailsRunnable.showStorePrice(activity, details.getProductId(), price);
        }
    }
}
