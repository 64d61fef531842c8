// Stand-in for the QQ SDK (QQ's sign-in and share service is not rebuilt): the QQ app's answer.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
