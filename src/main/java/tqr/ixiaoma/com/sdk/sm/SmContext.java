/*
 * Lazily builds one shared set of SM2 parameters: the named curve, domain parameters built from
 * its curve, base point, order and cofactor, and a key pair generator seeded with SecureRandom.
 * getInstance is synchronized, so concurrent first calls still create a single instance; the
 * fields are public and final, and Signer reads curveParams and domainParams from this instance.
 */
package tqr.ixiaoma.com.sdk.sm;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;

import java.security.SecureRandom;

/**
 * SM2 曲线参数（sm2p256v1）与密钥对生成器。
 */
public class SmContext {

    private static SmContext instance;

    public final X9ECParameters curveParams;
    public final ECDomainParameters domainParams;
    public final ECKeyPairGenerator keyPairGenerator;

    private SmContext() {
        curveParams = GMNamedCurves.getByName("sm2p256v1");
        domainParams = new ECDomainParameters(curveParams.getCurve(), curveParams.getG(), curveParams.getN(), curveParams.getH());
        keyPairGenerator = new ECKeyPairGenerator();
        keyPairGenerator.init(new ECKeyGenerationParameters(domainParams, new SecureRandom()));
    }

    public static synchronized SmContext getInstance() {
        if (instance == null) {
            instance = new SmContext();
        }
        return instance;
    }
}
