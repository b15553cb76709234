/*
 * Supplies Cast framework options: a fixed receiver application ID launched with a Brazilian
 * Portuguese locale, and no additional session providers.
 */
package galvitor.app;

import android.content.Context;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import java.util.List;
import java.util.Locale;

public class GalviTorCastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        // The pt-BR locale travels with the launch options to the receiver.
        LaunchOptions launchOptions = new LaunchOptions.Builder()
                .setLocale(new Locale("pt", "BR"))
                .build();

        return new CastOptions.Builder()
                .setReceiverApplicationId("CC1AD845")
                .setLaunchOptions(launchOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Null here adds no session providers beyond the default Cast one.
        return null;
    }
}
