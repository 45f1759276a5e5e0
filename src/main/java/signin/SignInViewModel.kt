package signin

/**
 * The login screen's Google sign-in binding, made once per screen (OAuthLoginClickAction type 1,
 * kept lazily by OAuthLoginFragment.signInViewModel). Making it registers a
 * [SignInLifecycleObserver] on the screen, which feeds sign-in results to the screen's handler;
 * the screen keeps it so this happens only once.
 */
class SignInViewModel
