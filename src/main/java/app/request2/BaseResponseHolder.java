/*
 * Abstract ClickActionInner subtype that adds no members of its own.
 */
package app.request2;

import app.base.ClickActionInner;

public abstract class BaseResponseHolder extends ClickActionInner {

}
