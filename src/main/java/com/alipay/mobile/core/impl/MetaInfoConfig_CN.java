/*
 * Builds and serves a fixed, region-specific registry of component descriptions (services,
 * applications, broadcast receivers, pipeline valves and packages) grouped under string keys.
 * Nothing is built at construction: the first call to hasDescriptions or getDescriptions runs
 * initDescriptions, which creates each description, fills its fields and files it through
 * insertDescription into one shared map from key to list. Both public readers are synchronized on
 * the instance, so population and reads through these methods cannot interleave, and a one-time
 * flag stops the registry from being built twice. getDescriptions never exposes the stored lists;
 * it hands back a new map with new lists that hold the same description objects. getRegion reports
 * the fixed region code, which the registry contents do not read.
 */
package com.alipay.mobile.core.impl;

import android.support.annotation.NonNull;

import com.alipay.mobile.common.region.api.Region;
import com.alipay.mobile.framework.MetaInfoCfg;
import com.alipay.mobile.framework.MicroDescription;
import com.alipay.mobile.framework.PackageDescription;
import com.alipay.mobile.framework.app.ApplicationDescription;
import com.alipay.mobile.framework.msg.BroadcastReceiverDescription;
import com.alipay.mobile.framework.pipeline.ValveDescription;
import com.alipay.mobile.framework.service.ServiceDescription;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The two overrides below are the only entry points that fill the map, so an instance stays empty
 * until one of them is called.
 */
public class MetaInfoConfig_CN extends MetaInfoCfg {
    /**
     * One-time guard for population. It is read and written only inside initDescriptions, which
     * runs only while a synchronized caller holds the instance lock, so the lock is what makes its
     * value visible across threads.
     */
    private           boolean                                mInited         = false;
    /**
     * Maps each key to its descriptions in filing order. The map is concurrent but the ArrayList
     * values are not, so the lists are changed only during population under the instance lock and
     * are copied before leaving the class. ConcurrentHashMap rejects null keys and values, which
     * is why insertDescription filters nulls before putting.
     */
    private final     Map<String, List<MicroDescription<?>>> mDescriptionMap = new ConcurrentHashMap<String, List<MicroDescription<?>>>();

    /**
     * Reports whether at least one key is registered, building the registry first if needed. The
     * synchronized modifier makes a concurrent getDescriptions call wait instead of reading a
     * half-filled map.
     */
    @Override
    public synchronized boolean hasDescriptions() {
        initDescriptions();

        // Counts keys, not descriptions. Once initDescriptions has run, this is true, because it
        // files entries under thirty distinct keys.
        return mDescriptionMap.size() > 0;
    }

    /**
     * Returns a snapshot: a new map whose lists are new ArrayLists holding the same description
     * objects. Callers may add to or remove from the returned lists without affecting the
     * registry, but changing a description object's fields changes the stored one too.
     */
    @Override
    public synchronized Map<String, List<MicroDescription<?>>> getDescriptions() {
        initDescriptions();

        // The copy uses the same concurrent map type as the source, so a caller can share it
        // across threads without wrapping it.
        Map<String, List<MicroDescription<?>>> copyDescriptionMap = new ConcurrentHashMap<String, List<MicroDescription<?>>>();
        // Iterating the live map is consistent here because population, the only writer, cannot
        // run while this synchronized method holds the lock.
        for (Map.Entry<String, List<MicroDescription<?>>> entry : mDescriptionMap.entrySet()) {
            String tinyId = entry.getKey();
            List<MicroDescription<?>> copyMicroDescriptionList = entry.getValue();
            // In effect only a null key or a null list causes a skip. An empty key or an empty
            // list passes, because neither length nor size can be negative, and is copied like any
            // other entry.
            if (tinyId == null || tinyId.length() < 0 || copyMicroDescriptionList == null || copyMicroDescriptionList.size() < 0) {
                continue;
            }

            // Source keys are unique, so this lookup finds nothing and each key receives its own
            // fresh list. For example, the key holding eight application entries and one service
            // yields a single new nine-element list.
            List<MicroDescription<?>> microDescriptionList = copyDescriptionMap.get(tinyId);
            if (microDescriptionList == null) {
                microDescriptionList = new ArrayList<MicroDescription<?>>();
            }
            // addAll keeps source order, so each copied list shows descriptions in the order
            // initDescriptions filed them, with mixed types side by side.
            microDescriptionList.addAll(copyMicroDescriptionList);
            copyDescriptionMap.put(tinyId, microDescriptionList);
        }

        // The returned map is detached from the stored one. Each call builds a new copy, so two
        // callers never share a result object.
        return copyDescriptionMap;
    }

    /**
     * Fixed region code. It is a constant literal, and initDescriptions never consults it, so the
     * registry contents are the same whatever callers do with this value.
     */
    @NonNull
    @Region
    public String getRegion() {
        return "CN";
    }

    /**
     * Files one description under a key and creates that key's list on first use. Later
     * descriptions for the same key are appended, so one list can hold services, applications,
     * receivers, valves and packages in filing order.
     */
    private void insertDescription(String tinyId, MicroDescription<?> microDescription) {
        // A null key or null description is dropped silently instead of reaching the map, which
        // would reject it. An empty key still gets through, since only a negative length would
        // stop it.
        if (tinyId == null || tinyId.length() < 0 || microDescription == null) {
            return;
        }
        // This get-then-put is not atomic. It is only reached from initDescriptions under the
        // instance lock, so two lists cannot be created for one key.
        List<MicroDescription<?>> microDescriptionList = mDescriptionMap.get(tinyId);
        if (microDescriptionList == null) {
            microDescriptionList = new ArrayList<MicroDescription<?>>();
            // The new list is stored before the add below, so the map already refers to the same
            // list object that receives the first entry.
            mDescriptionMap.put(tinyId, microDescriptionList);
        }

        // There is no duplicate check. Filing the same class twice, as the application entries
        // further down do, produces separate entries.
        microDescriptionList.add(microDescription);
    }

    /**
     * Builds the whole registry in one pass, in source order. It takes no lock of its own and
     * relies on both of its callers being synchronized on the instance.
     */
    private void initDescriptions() {
        // Later calls return at once, so each instance is populated at most once, and the map is
        // never cleared or rebuilt afterwards.
        if (mInited == true) {
            return;
        }

        // The flag is set before any entry is filed. If a setter or insert threw partway through,
        // later calls would skip population and keep only the entries filed up to that point.
        mInited = true;
        // Each local is reused for successive entries. Every insert receives a newly constructed
        // object, so reassigning a local does not change a description that was already filed.
        ServiceDescription serviceDescription;
        ApplicationDescription applicationDescription;
        BroadcastReceiverDescription broadcastReceiverDescription;
        ValveDescription valveDescription;
        PackageDescription packageDescription;

        // UC 内核服务
        serviceDescription = new ServiceDescription();
        // A service entry pairs an implementation class name with the interface name it is
        // registered under. Both are plain strings, so a misspelt name passes compilation and
        // shows up only when the framework uses it.
        serviceDescription.setClassName("com.alipay.mobile.nebulauc.impl.UcServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.h5container.service.UcService");
        // Non-lazy. Eleven services in this method set lazy to false, and every other service sets
        // it to true.
        serviceDescription.setLazy(false);
        // Wherever a service sets these two fields, it uses false and 0. Services that skip the
        // calls keep whatever defaults ServiceDescription carries.
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        // The key is a dashed string unrelated to the class's package, and it must be spelled the
        // same in every insert that belongs to the group.
        insertDescription("android-phone-wallet-nebulauc", serviceDescription);

        // insidecode
        applicationDescription = new ApplicationDescription();
        // An application entry carries only a class name and an app id. No lazy, region or weight
        // fields are set for applications anywhere in this method.
        applicationDescription.setClassName("com.fenvolin.busride.insidecode.CodeApp");
        // App ids are strings, and no uniqueness check is made on them across keys.
        applicationDescription.setAppId("300000010");
        // The application and the five services that follow share this key, so they land in one
        // list in exactly this order.
        insertDescription("com-fenvolin-busride-insidecode-insidecode", applicationDescription);
        // Each of the five services under this key sets lazy to true along with the usual false
        // and 0 values.
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.fenvolin.busride.insidecode.service.CodeFragmentService");
        serviceDescription.setInterfaceClass("com.fenvolin.busride.insidecode.api.ICodeFragmentService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("com-fenvolin-busride-insidecode-insidecode", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.fenvolin.busride.insidecode.service.CodeService");
        serviceDescription.setInterfaceClass("com.fenvolin.busride.insidecode.api.ICodeService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("com-fenvolin-busride-insidecode-insidecode", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.fenvolin.busride.insidecode.service.GoldenCodeService");
        serviceDescription.setInterfaceClass("com.fenvolin.busride.insidecode.api.IGoldenCodeService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("com-fenvolin-busride-insidecode-insidecode", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.fenvolin.busride.insidecode.service.TqrCodeService");
        serviceDescription.setInterfaceClass("com.fenvolin.busride.insidecode.api.ITqrCodeService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("com-fenvolin-busride-insidecode-insidecode", serviceDescription);
        serviceDescription = new ServiceDescription();
        // Implementation and interface names need not follow one package pattern. Only the two
        // strings are stored, so this utility-package class is filed like any other service.
        serviceDescription.setClassName("com.fenvolin.busride.insidecode.utils.LocalRechargeListUtils");
        serviceDescription.setInterfaceClass("com.fenvolin.busride.insidecode.api.RechargeCenterService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("com-fenvolin-busride-insidecode-insidecode", serviceDescription);

        // 蜂巢图片编辑组件
        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.alipay.mobile.beehive.imageedit.app.ImageEditApp");
        // App id for the image-edit application, passed as a string like every other id.
        applicationDescription.setAppId("20000979");
        insertDescription("android-phone-wallet-beeimageedit", applicationDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.beehive.imageedit.service.impl.ImageEditServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.beehive.imageedit.service.ImageEditService");
        // This service sets only the lazy flag. The other two service fields stay at
        // ServiceDescription's defaults.
        serviceDescription.setLazy(true);
        insertDescription("android-phone-wallet-beeimageedit", serviceDescription);

        // 升级组件
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.upgrade.service.mpaas.impl.MPaaSCheckVersionServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        // Four services, two receivers and one valve all share this key and end up in a single
        // list.
        insertDescription("android-phone-securitycommon-aliupgrade", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.android.security.upgrade.service.impl.UpdateServicesImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.android.security.upgrade.service.UpdateServices");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("android-phone-securitycommon-aliupgrade", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.android.security.upgrade.download.normal.impl.UpgradeExternalDownloadManagerImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.android.security.upgrade.download.normal.UpgradeExternalDownloadManager");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("android-phone-securitycommon-aliupgrade", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.android.security.upgrade.download.silent.UpgradeSilentDownloadServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.android.security.upgrade.download.silent.UpgradeSilentDownloadService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("android-phone-securitycommon-aliupgrade", serviceDescription);
        // A receiver entry lists the message codes it subscribes to. setRunInSubThread(false) is
        // called on every receiver here except one in the lite-process group.
        broadcastReceiverDescription = new BroadcastReceiverDescription();
        broadcastReceiverDescription.setClassName("com.alipay.mobile.android.security.upgrade.download.normal.UpgradeExternalDownloadStatusReceiver");
        broadcastReceiverDescription.setRunInSubThread(false);
        // setMsgCode takes an array even when the receiver has only one code.
        broadcastReceiverDescription.setMsgCode(new String[]{"com.alipay.android.EXT_DOWNLOAD_EVENT_FILTER"});
        insertDescription("android-phone-securitycommon-aliupgrade", broadcastReceiverDescription);
        broadcastReceiverDescription = new BroadcastReceiverDescription();
        broadcastReceiverDescription.setClassName("com.alipay.mobile.android.security.upgrade.receiver.UpgradeBroadcastReceiver");
        broadcastReceiverDescription.setRunInSubThread(false);
        // Five codes for one receiver, stored in array order. Codes may repeat across receivers,
        // and several receivers below list the same activity-resume or leave-hint code.
        broadcastReceiverDescription.setMsgCode(new String[]{"com.alipay.mobile.about.UPDATE_CLIENT", "com.alipay.security.login", "com.alipay.mobile.LAUNCHER_STATUS_CHANGED", "com.alipay.mobile.framework.ACTIVITY_DESTROY", "com.alipay.mobile.framework.ACTIVITY_RESUME"});
        insertDescription("android-phone-securitycommon-aliupgrade", broadcastReceiverDescription);
        // A valve entry names a pipeline, a thread label and an integer weight. This is the only
        // valve filed on the SECOND pipeline.
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.android.security.upgrade.valve.DeletePackageValve");
        valveDescription.setPipelineName("com.alipay.mobile.framework.SECOND");
        // The thread name is a free-form label. Some valves below reuse their full class name for
        // it instead of a short tag.
        valveDescription.setThreadName("DeletePackageValve");
        // Weight 0 is the value most valves in this method use.
        valveDescription.setWeight(0);
        insertDescription("android-phone-securitycommon-aliupgrade", valveDescription);

        // 基础云端配置能力
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.base.config.impl.ConfigServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.base.config.ConfigService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        // Two sections file under this same key, so its list holds these two config services
        // followed by the four services and the valve from the next section.
        insertDescription("android-phone-mobilesdk-commonbizservice", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.base.config.impl.ConfigRegisterServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.base.config.ConfigRegisterService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("android-phone-mobilesdk-commonbizservice", serviceDescription);

        // 计步、缓存清理、通知、字号等基础服务
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.base.stepdetect.impl.StepDetectServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.StepDetectService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("android-phone-mobilesdk-commonbizservice", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.common.cleancache.impl.CacheCleanerServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.common.cleancache.CacheCleanerService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("android-phone-mobilesdk-commonbizservice", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.base.notify.NotifyBellServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.notify.NotifyBellService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("android-phone-mobilesdk-commonbizservice", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.base.textsize.TextSizeServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.textsize.TextSizeService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("android-phone-mobilesdk-commonbizservice", serviceDescription);
        // This valve goes on the STARTED pipeline, which eleven valves in this method use, more
        // than any other pipeline.
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.base.config.impl.ConfigServiceValve");
        valveDescription.setPipelineName("com.alipay.mobile.client.STARTED");
        valveDescription.setThreadName("ConfigServiceValve");
        valveDescription.setWeight(0);
        insertDescription("android-phone-mobilesdk-commonbizservice", valveDescription);

        // H5应用中心
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.nebulaappcenter.H5AppCenterServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.h5container.service.H5AppCenterService");
        // Another non-lazy service, filed under a key of its own.
        serviceDescription.setLazy(false);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("android-phone-wallet-nebulaappcenter", serviceDescription);

        // mPaaS Nebula 适配
        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.mpaas.nebula.application.MiniOpenCardApp");
        // App id for this application entry, passed as a string.
        applicationDescription.setAppId("20000021");
        insertDescription("com-mpaas-nebula-adapter-mpaasnebulaadapter", applicationDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.mpaas.nebula.service.NebulaAdapterInitServiceImpl");
        serviceDescription.setInterfaceClass("com.mpaas.nebula.service.NebulaAdapterInitService");
        // Non-lazy service filed under the same key as the application just above.
        serviceDescription.setLazy(false);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("com-mpaas-nebula-adapter-mpaasnebulaadapter", serviceDescription);
        broadcastReceiverDescription = new BroadcastReceiverDescription();
        broadcastReceiverDescription.setClassName("com.mpaas.mpaasadapter.ConfigUpdateBroadCastReceiver");
        broadcastReceiverDescription.setRunInSubThread(false);
        broadcastReceiverDescription.setMsgCode(new String[]{"com.alipay.mobile.framework.ACTIVITY_RESUME"});
        // This receiver is filed under a different key from the application and service above it,
        // so it lands in its own list even though it sits in the same section.
        insertDescription("com-mpaas-mpaasadapter-mpaasadapter", broadcastReceiverDescription);

        // 分享
        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.alipay.android.shareassist.ShareAssistApp");
        // App id for the application filed under this key.
        applicationDescription.setAppId("10000012");
        insertDescription("android-phone-mobilecommon-share", applicationDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.framework.service.impl.ShareServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.ShareService");
        // Non-lazy, and filed under the same key as the application just above.
        serviceDescription.setLazy(false);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("android-phone-mobilecommon-share", serviceDescription);

        // 蜂巢基础组件
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.beehive.global.impl.BeehiveServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.beehive.api.BeehiveService");
        // All five services in this section set only the lazy flag. Their region-change and
        // destroy-weight fields keep ServiceDescription's defaults.
        serviceDescription.setLazy(true);
        insertDescription("android-phone-wallet-beehive", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.beehive.service.impl.BeehiveTransformServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.beehive.service.BeehiveTransformService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-wallet-beehive", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.beehive.service.impl.FinChannelIconServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.beehive.service.FinChannelIconService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-wallet-beehive", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.beehive.service.beedialog.service.BeehiveDialogServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.beehive.service.beedialog.service.BeehiveDialogService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-wallet-beehive", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.beehive.imagebase.service.impl.BeeImageServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.beehive.imagebase.service.BeeImageService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-wallet-beehive", serviceDescription);
        // Three valves in this section share the STARTED pipeline and weight 0, so weight does not
        // separate them from one another.
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.beehive.compositeui.app.InitTask");
        valveDescription.setPipelineName("com.alipay.mobile.client.STARTED");
        // The thread label repeats the full class name. Two classes named InitTask in different
        // packages appear back to back and differ only in that prefix.
        valveDescription.setThreadName("com.alipay.mobile.beehive.compositeui.app.InitTask");
        valveDescription.setWeight(0);
        insertDescription("android-phone-wallet-beehive", valveDescription);
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.beehive.service.app.InitTask");
        valveDescription.setPipelineName("com.alipay.mobile.client.STARTED");
        valveDescription.setThreadName("com.alipay.mobile.beehive.service.app.InitTask");
        valveDescription.setWeight(0);
        insertDescription("android-phone-wallet-beehive", valveDescription);
        valveDescription = new ValveDescription();
        // Filed under the same key as the two InitTask valves, although its class sits in a
        // different package.
        valveDescription.setClassName("com.alipay.mobile.egg.app.EggInitTask");
        valveDescription.setPipelineName("com.alipay.mobile.client.STARTED");
        valveDescription.setThreadName("EggInitTask");
        valveDescription.setWeight(0);
        insertDescription("android-phone-wallet-beehive", valveDescription);

        // 蜂巢拍摄组件
        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.alipay.mobile.beehive.capture.CaptureApp");
        // App id for the capture application. The service below shares its key.
        applicationDescription.setAppId("20000911");
        insertDescription("android-phone-wallet-beecapture", applicationDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.beehive.capture.service.impl.CaptureServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.beehive.capture.service.CaptureService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("android-phone-wallet-beecapture", serviceDescription);

        // mPaaS plus
        broadcastReceiverDescription = new BroadcastReceiverDescription();
        // A single receiver is the only entry for this key, so its list has one element.
        broadcastReceiverDescription.setClassName("com.mpaas.plus.Receiver");
        broadcastReceiverDescription.setRunInSubThread(false);
        broadcastReceiverDescription.setMsgCode(new String[]{"com.alipay.mobile.framework.USERLEAVEHINT"});
        insertDescription("com-mpaas-plus-plus", broadcastReceiverDescription);

        // 动态发布
        packageDescription = new PackageDescription();
        // A package entry stores a literal marker string in its class-name slot and the package
        // name in its info array. Nothing in this class interprets either value.
        packageDescription.setClassName("package_name");
        packageDescription.setInfo(new String[]{"com.alipay.android.phone.mobilecommon.dynamicrelease"});
        insertDescription("android-phone-mobilecommon-dynamicrelease", packageDescription);
        applicationDescription = new ApplicationDescription();
        // Two application entries with app ids one apart share this key with the package entry
        // above.
        applicationDescription.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.barcode.DynamicReleaseApp");
        applicationDescription.setAppId("21000001");
        insertDescription("android-phone-mobilecommon-dynamicrelease", applicationDescription);
        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.bundledownload.BundleDownloadApp");
        applicationDescription.setAppId("21000002");
        insertDescription("android-phone-mobilecommon-dynamicrelease", applicationDescription);
        broadcastReceiverDescription = new BroadcastReceiverDescription();
        // A class with the same simple name appears later under the hot-fix key. Only the full
        // name tells them apart.
        broadcastReceiverDescription.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.RealTimeReceiver");
        broadcastReceiverDescription.setRunInSubThread(false);
        // Four codes. The last one does not follow the dotted prefix of the other three, and it is
        // listed the same way.
        broadcastReceiverDescription.setMsgCode(new String[]{"com.alipay.mobile.client.CONFIG_CHANGE", "com.alipay.mobile.framework.USERLEAVEHINT", "com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND", "mpaas.perf.judge.event.enterIdle"});
        insertDescription("android-phone-mobilecommon-dynamicrelease", broadcastReceiverDescription);
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.InitTask");
        // INITED pipeline, which six valves in this method use.
        valveDescription.setPipelineName("com.alipay.mobile.framework.INITED");
        valveDescription.setThreadName("dynamicrelease.InitTask");
        valveDescription.setWeight(0);
        insertDescription("android-phone-mobilecommon-dynamicrelease", valveDescription);

        // H5，Nebula，Nebula H5容器核心
        serviceDescription = new ServiceDescription();
        // The config service is filed under its own key, separate from the application entries
        // that follow.
        serviceDescription.setClassName("com.alipay.mobile.nebulaconfig.service.H5ConfigServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.h5container.service.H5ConfigService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("android-phone-wallet-nebulaconfig", serviceDescription);
        applicationDescription = new ApplicationDescription();
        // The same application class is filed six times with six different app ids, giving six
        // separate entries in this key's list.
        applicationDescription.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
        applicationDescription.setAppId("20000067");
        insertDescription("android-phone-wallet-nebula", applicationDescription);
        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
        applicationDescription.setAppId("20000095");
        insertDescription("android-phone-wallet-nebula", applicationDescription);
        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
        applicationDescription.setAppId("20000096");
        insertDescription("android-phone-wallet-nebula", applicationDescription);
        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
        applicationDescription.setAppId("20000097");
        insertDescription("android-phone-wallet-nebula", applicationDescription);
        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
        applicationDescription.setAppId("20000098");
        insertDescription("android-phone-wallet-nebula", applicationDescription);
        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
        applicationDescription.setAppId("20000099");
        insertDescription("android-phone-wallet-nebula", applicationDescription);
        applicationDescription = new ApplicationDescription();
        // Two further application classes follow under the same key, making eight application
        // entries before the service.
        applicationDescription.setClassName("com.alipay.mobile.nebulacore.wallet.H5BugMeDevApp");
        applicationDescription.setAppId("20001101");
        insertDescription("android-phone-wallet-nebula", applicationDescription);
        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.alipay.mobile.nebulacore.pushbiz.H5PushBizApp");
        applicationDescription.setAppId("20001111");
        insertDescription("android-phone-wallet-nebula", applicationDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.nebulacore.wallet.H5ServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.h5container.service.H5Service");
        // Non-lazy service that closes this key's list after the eight applications.
        serviceDescription.setLazy(false);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("android-phone-wallet-nebula", serviceDescription);

        // 小程序收藏
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.aompfavorite.TinyFavoritePipeline");
        // This is the only valve on the PORTAL_IDLE pipeline, and its thread label differs from
        // its class's simple name.
        valveDescription.setPipelineName("com.alipay.mobile.PORTAL_IDLE");
        valveDescription.setThreadName("TinyAppFavoritePipeline");
        valveDescription.setWeight(0);
        insertDescription("android-phone-wallet-aompfavorite", valveDescription);

        // 公交app启动
        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.fenvolin.busride.launcher.activityapplication.LauncherEntry");
        // App id for the launcher entry application, stored as a string.
        applicationDescription.setAppId("300000000");
        insertDescription("com-fenvolin-busride-launcher-busride", applicationDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.fenvolin.busride.launcher.h5.H5NebulaInitServiceImpl");
        serviceDescription.setInterfaceClass("com.fenvolin.busride.launcher.h5.H5NebulaInitService");
        // Non-lazy service filed alongside the launcher application.
        serviceDescription.setLazy(false);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("com-fenvolin-busride-launcher-busride", serviceDescription);
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.fenvolin.busride.launcher.pipeline.H5PluginPipeLine");
        valveDescription.setPipelineName("com.alipay.mobile.client.STARTED");
        valveDescription.setThreadName("com.fenvolin.busride.launcher.pipeline.H5PluginPipeLine");
        // Weight 10 appears on just two valves, this one and the one in the app-proxy section, and
        // both use the STARTED pipeline.
        valveDescription.setWeight(10);
        insertDescription("com-fenvolin-busride-launcher-busride", valveDescription);

        // 扫码服务
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.bqcscanservice.impl.BQCScanServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.bqcscanservice.BQCScanService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        // Both services in this section share one key. A later section with the same heading files
        // under different keys.
        insertDescription("android-phone-scancode-bqcscanservice", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.scan.arplatform.service.ScanBridgeImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.scan.arplatform.service.ScanBridge");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("android-phone-scancode-bqcscanservice", serviceDescription);

        // 公交线路
        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.fenvolin.busride.busline20.BusLineEntry");
        // App id for this application entry. The two services that follow share its key.
        applicationDescription.setAppId("30000001");
        insertDescription("com-fenvolin-busride-busline-busride", applicationDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.fenvolin.busride.busline20.service.BusLineServiceImpl");
        serviceDescription.setInterfaceClass("com.fenvolin.busride.busline.api.BusLineService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("com-fenvolin-busride-busline-busride", serviceDescription);
        serviceDescription = new ServiceDescription();
        // This implementation lives in a different package from the previous service, yet both are
        // filed under the same key.
        serviceDescription.setClassName("com.fenvolin.busride.planline.service.BusPlanServiceImpl");
        serviceDescription.setInterfaceClass("com.fenvolin.busride.busline.api.BusPlanService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("com-fenvolin-busride-busline-busride", serviceDescription);

        // 扫一扫
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.mascanengine.impl.MaScanEngineServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.mascanengine.MaScanEngineService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        // The only entry under this key.
        insertDescription("android-phone-scancode-mascanengine", serviceDescription);

        // mPaaS-MAS 移动应用监控
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.mpaas.mas.adapter.ClientLaunchValve");
        valveDescription.setPipelineName("com.alipay.mobile.client.STARTED");
        valveDescription.setThreadName("ReportClientLaunchValve");
        // Integer.MAX_VALUE, the largest int, is used as a weight by three valves in this method.
        // Two of them are on the STARTED pipeline, including this one.
        valveDescription.setWeight(Integer.MAX_VALUE);
        insertDescription("com-mpaas-mas-adapter-mpaasmasadapter", valveDescription);
        broadcastReceiverDescription = new BroadcastReceiverDescription();
        broadcastReceiverDescription.setClassName("com.mpaas.mas.adapter.AppLifecycleReceiver");
        broadcastReceiverDescription.setRunInSubThread(false);
        // Subscribes to the leave-hint and foreground codes. Other receivers below list both of
        // the same codes.
        broadcastReceiverDescription.setMsgCode(new String[]{"com.alipay.mobile.framework.USERLEAVEHINT", "com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND"});
        insertDescription("com-mpaas-mas-adapter-mpaasmasadapter", broadcastReceiverDescription);

        // NebulaAppProxy
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.nebulaappproxy.ipc.H5EventHandlerServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.h5container.service.H5EventHandlerService");
        // Non-lazy service filed with the valve below under one key.
        serviceDescription.setLazy(false);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("android-phone-wallet-nebulaappproxy", serviceDescription);
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.nebulaappproxy.api.pipeline.H5ClientStartedPipeline");
        valveDescription.setPipelineName("com.alipay.mobile.client.STARTED");
        valveDescription.setThreadName("com.alipay.mobile.nebulaappproxy.api.pipeline.H5ClientStartedPipeline");
        // Second and last use of weight 10, on the same STARTED pipeline as the launcher valve.
        valveDescription.setWeight(10);
        insertDescription("android-phone-wallet-nebulaappproxy", valveDescription);

        // 相册与多媒体服务
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.beehive.service.impl.PhotoServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.beehive.service.PhotoService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        // The photo service has a key of its own. The multimedia entries that follow use another
        // key.
        insertDescription("android-phone-wallet-beephoto", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaImageServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService");
        serviceDescription.setLazy(true);
        // All nine multimedia services in this section set only the lazy flag and leave the other
        // two fields at their defaults.
        insertDescription("android-phone-mobilecommon-multimediabiz", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.AudioServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaAudioService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaVideoServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaVideoService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.FileServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaFileService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaMaterialServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaMaterialService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.ImageProcessorImpl");
        serviceDescription.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageProcessor");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.CacheServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaCacheService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.APMToolServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.APMToolService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaVoiceServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaVoiceService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", serviceDescription);
        // An application entry filed after the services. A list's order follows filing order, not
        // entry type.
        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.live.LiveLaunchApp");
        applicationDescription.setAppId("20001072");
        insertDescription("android-phone-mobilecommon-multimediabiz", applicationDescription);
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.pipeline.APMPipelineTask");
        valveDescription.setPipelineName("com.alipay.mobile.client.STARTED");
        // STARTED-pipeline valve with weight 0 that closes the multimedia key's list.
        valveDescription.setThreadName("apm-init-pipeline");
        valveDescription.setWeight(0);
        insertDescription("android-phone-mobilecommon-multimediabiz", valveDescription);

        // 热修复
        broadcastReceiverDescription = new BroadcastReceiverDescription();
        // Same simple name as the receiver in the dynamic-release section, but a different package
        // and a different key.
        broadcastReceiverDescription.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.hotpatch.RealTimeReceiver");
        broadcastReceiverDescription.setRunInSubThread(false);
        // Subscribes only to CONFIG_CHANGE, which the dynamic-release receiver also lists.
        broadcastReceiverDescription.setMsgCode(new String[]{"com.alipay.mobile.client.CONFIG_CHANGE"});
        insertDescription("android-phone-mobilecommon-cloudfix", broadcastReceiverDescription);
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.ExceptionFilterValve");
        valveDescription.setPipelineName("com.alipay.mobile.framework.INITED");
        valveDescription.setThreadName("register_cloudfix_exception_filter");
        // Integer.MAX_VALUE on the INITED pipeline. The other two valves with this weight sit on
        // STARTED.
        valveDescription.setWeight(Integer.MAX_VALUE);
        insertDescription("android-phone-mobilecommon-cloudfix", valveDescription);

        // mobilelbs
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobilelbs.biz.impl.GeocodeServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.GeocodeService");
        // Four of the five services in this section set lazy to false. Only the info service below
        // sets it to true.
        serviceDescription.setLazy(false);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("android-phone-mobilecommon-lbs", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobilelbs.biz.impl.GeofenceServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.GeofenceService");
        serviceDescription.setLazy(false);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("android-phone-mobilecommon-lbs", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobilelbs.biz.impl.IndoorLocationServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.IndoorLocationService");
        serviceDescription.setLazy(false);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("android-phone-mobilecommon-lbs", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobilelbs.biz.impl.LBSInfoServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.LBSInfoService");
        // The one lazy service in this section.
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("android-phone-mobilecommon-lbs", serviceDescription);
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobilelbs.biz.impl.LBSLocationManagerServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.LBSLocationManagerService");
        serviceDescription.setLazy(false);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        insertDescription("android-phone-mobilecommon-lbs", serviceDescription);
        broadcastReceiverDescription = new BroadcastReceiverDescription();
        broadcastReceiverDescription.setClassName("com.alipay.mobilelbs.biz.core.LBSLocalReceiver");
        broadcastReceiverDescription.setRunInSubThread(false);
        // A single-code receiver filed with the five services under the same key.
        broadcastReceiverDescription.setMsgCode(new String[]{"com.alipay.mobile.framework.USERLEAVEHINT"});
        insertDescription("android-phone-mobilecommon-lbs", broadcastReceiverDescription);

        // 扫一扫
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.scansdk.service.ScanServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.android.phone.scancode.export.ScanService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        // The only entry under this key, separate from the scan keys in the earlier section with
        // the same heading.
        insertDescription("android-phone-wallet-scanexport", serviceDescription);

        // MPaaSAuthAdapter
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.mpaasadapter.MPaaSAuthAdapter");
        serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.common.IAuthService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        // Three consecutive sections file under this one key, so their three services share one
        // list in this order.
        insertDescription("com-mpaas-mpaasadapter-commonbiz", serviceDescription);

        // SchemeServiceImpl
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.mpaasadapter.SchemeServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.common.SchemeService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        // Second of the three services under the shared key above.
        insertDescription("com-mpaas-mpaasadapter-commonbiz", serviceDescription);

        // TaskDispatchServiceImpl
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.android.launcher.TaskDispatchServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.android.launcher.TaskDispatchService");
        serviceDescription.setLazy(true);
        serviceDescription.setSurviveRegionChange(false);
        serviceDescription.setDestroyWeight(0);
        // Third service under the same key, although its class lives in a different package from
        // the other two.
        insertDescription("com-mpaas-mpaasadapter-commonbiz", serviceDescription);

        // 轻量级进程
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.liteprocess.LiteProcessPipeline");
        // Two valves from this group go on different pipelines: this one on INITED and the next on
        // STARTED.
        valveDescription.setPipelineName("com.alipay.mobile.framework.INITED");
        valveDescription.setThreadName("LiteProcessStarter");
        valveDescription.setWeight(0);
        insertDescription("android-phone-mobilesdk-liteprocess", valveDescription);
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.liteprocess.LiteProcessPipeline2");
        valveDescription.setPipelineName("com.alipay.mobile.client.STARTED");
        valveDescription.setThreadName("LiteProcessStarter2");
        valveDescription.setWeight(0);
        insertDescription("android-phone-mobilesdk-liteprocess", valveDescription);
        broadcastReceiverDescription = new BroadcastReceiverDescription();
        broadcastReceiverDescription.setClassName("com.alipay.mobile.liteprocess.HostInfoReceiver");
        // No setRunInSubThread call, so this receiver keeps BroadcastReceiverDescription's
        // default, unlike every other receiver here. Its seven codes are the most of any receiver
        // in the method.
        broadcastReceiverDescription.setMsgCode(new String[]{"com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND", "com.alipay.mobile.framework.USERLEAVEHINT", "com.alipay.mobile.framework.ACTIVITY_ALL_STOPPED", "com.alipay.mobile.framework.ACTIVITY_RESUME", "com.alipay.security.logout", "com.alipay.security.login", "com.alipay.android.broadcast.FORCE_LOGOUT_ACTION"});
        insertDescription("android-phone-mobilesdk-liteprocess", broadcastReceiverDescription);

        // 天眼适配器
        packageDescription = new PackageDescription();
        packageDescription.setClassName("package_name");
        // Same package-entry pattern as the dynamic-release group: a literal marker as the class
        // name and the package name in the info array.
        packageDescription.setInfo(new String[]{"com.alipay.android.phone.mobilesdk.tianyanadapter"});
        insertDescription("android-phone-mobilesdk-tianyanadapter", packageDescription);
        broadcastReceiverDescription = new BroadcastReceiverDescription();
        broadcastReceiverDescription.setClassName("com.alipay.mobile.tianyanadapter.monitor.MonitorLocalReceiver");
        broadcastReceiverDescription.setRunInSubThread(false);
        // Four codes. Three of them also appear in the logging receiver below, which adds a
        // feedback code of its own.
        broadcastReceiverDescription.setMsgCode(new String[]{"com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND", "com.alipay.mobile.framework.USERLEAVEHINT", "com.alipay.mobile.framework.ACTIVITY_RESUME", "com.alipay.mobile.framework.ACTIVITY_ALL_STOPPED"});
        insertDescription("android-phone-mobilesdk-tianyanadapter", broadcastReceiverDescription);
        broadcastReceiverDescription = new BroadcastReceiverDescription();
        broadcastReceiverDescription.setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingLocalReceiver");
        broadcastReceiverDescription.setRunInSubThread(false);
        broadcastReceiverDescription.setMsgCode(new String[]{"com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND", "com.alipay.mobile.framework.USERLEAVEHINT", "com.alipay.android.broadcast.SEND_FEEDBACK"});
        insertDescription("android-phone-mobilesdk-tianyanadapter", broadcastReceiverDescription);
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.tianyanadapter.monitor.MonitorPipelineValve");
        valveDescription.setPipelineName("com.alipay.mobile.client.STARTED");
        valveDescription.setThreadName("MonitorPipelineValve");
        // Integer.MAX_VALUE on the STARTED pipeline, the same weight the monitoring valve in an
        // earlier section uses there.
        valveDescription.setWeight(Integer.MAX_VALUE);
        insertDescription("android-phone-mobilesdk-tianyanadapter", valveDescription);
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingPipelineValve");
        valveDescription.setPipelineName("com.alipay.mobile.client.STARTED");
        valveDescription.setThreadName("LoggingPipelineValve");
        // 2147483646 is Integer.MAX_VALUE - 1 written as a literal. It keeps this valve's weight
        // one below the MAX_VALUE valve just filed on the same pipeline.
        valveDescription.setWeight(2147483646);
        insertDescription("android-phone-mobilesdk-tianyanadapter", valveDescription);
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.tianyanadapter.logging.SpmTrackerPipelineValve");
        valveDescription.setPipelineName("com.alipay.mobile.framework.INITED");
        valveDescription.setThreadName("SpmTrackerPipelineValve");
        // 2147483645 is Integer.MAX_VALUE - 2. This valve is on INITED, where the hot-fix valve
        // holds MAX_VALUE, so the near-maximum weights differ from one another.
        valveDescription.setWeight(2147483645);
        insertDescription("android-phone-mobilesdk-tianyanadapter", valveDescription);
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.tianyanadapter.logging.MainProcessStartValve");
        valveDescription.setPipelineName("com.alipay.mobile.framework.INITED");
        valveDescription.setThreadName("MainProcessStartValve");
        // Weight 0 on INITED, like the two remaining valves in this group.
        valveDescription.setWeight(0);
        insertDescription("android-phone-mobilesdk-tianyanadapter", valveDescription);
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingBootUploadValve");
        // This is the only valve on the PORTAL_TABLAUNCHER_ACTIVATED pipeline.
        valveDescription.setPipelineName("com.alipay.mobile.PORTAL_TABLAUNCHER_ACTIVATED");
        valveDescription.setThreadName("LoggingBootUploadValve");
        valveDescription.setWeight(0);
        insertDescription("android-phone-mobilesdk-tianyanadapter", valveDescription);
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingProcessStartUpValve");
        valveDescription.setPipelineName("com.alipay.mobile.framework.INITED");
        valveDescription.setThreadName("LoggingProcessStartUpValve");
        valveDescription.setWeight(0);
        // Last entry filed. Once the method returns, the map is complete and is never written
        // again, because the flag blocks any second run.
        insertDescription("android-phone-mobilesdk-tianyanadapter", valveDescription);
    }
}
