/*
 * Holds the API key, secret key, license id and license file name as public static strings that
 * any code can reassign.
 */
package com.fenvolin.busride.insidecode.model.face;

public class FaceLicenseConfig {
    public static String apiKey = "YOUR_API_KEY";
    public static String secretKey = "YOUR_SECRET_KEY";
    public static String licenseId = "YOUR_LICENSE_ID";
    public static String licenseFileName = "idl-license.face-android";
}
