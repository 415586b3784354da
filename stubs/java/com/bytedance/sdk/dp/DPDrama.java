// Stand-in for the ByteDance short-drama SDK's DPDrama (a drama of the catalogue); fields as the app reads them.
package com.bytedance.sdk.dp;

import java.io.Serializable;

public class DPDrama implements Serializable {
    public long id;
    public String title;
    public int status;
    public int total;
    public String coverImage;
    public String scriptAuthor;
    public String scriptName;
    public String type;
    public String desc;
    public int index;
}
