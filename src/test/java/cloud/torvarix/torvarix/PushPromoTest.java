package cloud.torvarix.torvarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushPromoTest {

    @Test
    public void theLinkLoadsAndPlainHttpLinksOpenOutside() {
        String link = "https://promo.test/offerta.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushActivityPromo.class).putExtra("link", link);
        PushActivityPromo promo = Robolectric.buildActivity(PushActivityPromo.class, intent).setup().get();
        assertEquals(link, shadowOf(promo.promoView).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, promo.promoView.getVisibility());
        WebViewClient client = shadowOf(promo.promoView).getWebViewClient();
        client.onPageFinished(promo.promoView, link);
        assertEquals(View.VISIBLE, promo.promoView.getVisibility());

        assertTrue(client.shouldOverrideUrlLoading(promo.promoView, "http://promo.test/altro.html"));
        Intent outside = shadowOf(promo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://promo.test/altro.html", outside.getDataString());
        assertFalse(client.shouldOverrideUrlLoading(promo.promoView, "https://promo.test/altro.html"));
    }
}
