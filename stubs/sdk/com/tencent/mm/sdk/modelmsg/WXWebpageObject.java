// Stand-in for the WeChat SDK (WeChat's sign-in and share service is not rebuilt): a shared web page.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
