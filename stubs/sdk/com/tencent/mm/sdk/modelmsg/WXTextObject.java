// Stand-in for the WeChat SDK (WeChat's sign-in and share service is not rebuilt): shared text.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
