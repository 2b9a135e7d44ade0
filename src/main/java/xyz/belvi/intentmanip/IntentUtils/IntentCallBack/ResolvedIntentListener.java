/*
 * Generic single-method callback whose implementers receive one value of type T, so it can be a
 * lambda.
 */
package xyz.belvi.intentmanip.IntentUtils.IntentCallBack;

public interface ResolvedIntentListener<T> {
    void onIntentSelected(T app);
}
