// Stand-in for Meizu push's UnRegisterStatus (a status the receiver is told about; the app reads none of it).
package com.meizu.cloud.pushsdk.platform.message;

import java.io.Serializable;

public class UnRegisterStatus implements Serializable {
}
