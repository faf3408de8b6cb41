package mobius.lungeimprov;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.Knot;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Launches Knot before the tests are found, so that they load through its loader. */
public class KnotSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Knot.launch(EnvType.CLIENT);
        } catch (Exception e) {
            // launcherSessionOpened cannot throw checked exceptions, so a failed launch is
            // rethrown unchecked and aborts the session.
            throw new IllegalStateException(e);
        }
    }
}
