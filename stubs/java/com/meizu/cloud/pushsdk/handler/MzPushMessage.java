// Stand-in for Meizu push's MzPushMessage (a notification the receiver is told about; the app reads none of it).
package com.meizu.cloud.pushsdk.handler;

import java.io.Serializable;

public class MzPushMessage implements Serializable {
}
