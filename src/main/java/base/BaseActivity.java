package base;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the app's screens. Helpers that build views take a BaseActivity and ask it for its
 * Context.
 */
public abstract class BaseActivity extends Activity {
    public abstract Context asContext();
}
