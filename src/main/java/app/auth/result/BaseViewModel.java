package app.auth.result;

import androidx.lifecycle.h0_2;

/**
 * Abstract base that adds no members to h0_2.
 */
public abstract class BaseViewModel extends h0_2 {
}
