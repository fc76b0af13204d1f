/*
 * Builds a fixed registry of micro descriptions, grouped by tag string, and serves it through the
 * MetaInfoCfg overrides. Both synchronized public queries first call initDescriptions. That method
 * runs once per instance and fills mDescriptionMap through insertDescription with service,
 * application, receiver, valve and package entries, each built by chained setters. getDescriptions
 * then returns a new map with a new list per tag, so callers never hold the internal lists.
 * getRegion returns a constant and touches no shared state.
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
 * Registers the micro descriptions (applications, services, receivers, valves, packages) of each bundle.
 */
public class MetaInfoConfig extends MetaInfoCfg
{
    /**
     * Makes initDescriptions run its registrations once per instance. It is only read and written
     * inside calls made from the synchronized methods, so the object's monitor covers every
     * access. It is set to true before any entry is added, which governs what happens when a
     * registration throws part way.
     */
    private boolean mInited = false;
    /**
     * Maps each tag to its descriptions in the order insertDescription received them. The map is
     * concurrent but its ArrayList values are not. Those lists are only changed during
     * initDescriptions, while the caller's monitor is held, and getDescriptions hands out copies
     * rather than these lists.
     */
    private final Map<String, List<MicroDescription<?>>> mDescriptionMap = new ConcurrentHashMap<>();

    /**
     * Runs the one-time fill, then reports whether any tag exists. Every registration block below
     * is unconditional and passes a non-null tag and description. So once initialization has
     * finished normally, this returns true.
     */
    @Override
    public synchronized boolean hasDescriptions(){
        // The fill must come before the size check. On a fresh instance the map is still empty,
        // and checking first would answer false.
        initDescriptions();
        return mDescriptionMap.size() > 0;
    }

    /**
     * Returns a snapshot: a new ConcurrentHashMap with a new ArrayList per tag that holds the same
     * description objects. Adding or removing items in a returned list leaves the registry
     * untouched, but a change made to a description object shows through both. Key iteration order
     * of the result is whatever ConcurrentHashMap gives, not registration order; within each list,
     * registration order is kept.
     */
    @Override
    public synchronized Map<String, List<MicroDescription<?>>> getDescriptions()
    {
        // Initialization has to come before the copy. Otherwise the first caller on a new instance
        // would receive an empty map.
        initDescriptions();
        // A new map is created on every call, so two calls return two distinct maps that can be
        // changed independently.
        final Map<String, List<MicroDescription<?>>> rets = new ConcurrentHashMap<>();

        // ConcurrentHashMap iterators are weakly consistent. The map is only written during
        // initialization, which has finished above under the same lock, so this view shows every
        // stored tag.
        for (Map.Entry<String, List<MicroDescription<?>>> one : mDescriptionMap.entrySet()) {
            final String tag = one.getKey();
            final List<MicroDescription<?>> microsOfTag = one.getValue();

            // A tag or list that is null is skipped. insertDescription only stores non-null tags
            // with freshly created lists, so every stored tag is copied.
            if (tag != null && tag.length() >= 0 && microsOfTag != null && microsOfTag.size() >= 0) {
                // Takes the list already in the result for this tag, or starts a new one. entrySet
                // yields each key once, so each tag's list here starts empty and ends with exactly
                // the source list's items. Example: a tag holding three descriptions yields a new
                // three-element list in the same order.
                List<MicroDescription<?>> clonedList = rets.get(tag);
                if (clonedList == null) {
                    clonedList = new ArrayList<>();
                }
                // addAll copies references into the new list; the description objects themselves
                // are shared with the registry.
                clonedList.addAll(microsOfTag);
                // The put is what stores a newly created list in the result. When the list was
                // taken from the result, the same object is simply stored again.
                rets.put(tag, clonedList);
            }
        }

        return rets;

    }

    /**
     * Returns the same region constant on every call. Unlike the other public methods, it is not
     * synchronized and does not trigger initDescriptions, so calling it alone never fills the
     * registry.
     */
    @NonNull
    @Region
    public String getRegion() {
        return "CN";
    }

    /**
     * Appends desc to the list for tag, creating and storing that list on first use. A null tag or
     * null desc is ignored without error. No duplicate check is made, so adding an equal or
     * identical description twice stores it twice. The method is not synchronized; its
     * get-then-put on the map and its ArrayList add run while the monitor taken by the public
     * caller of initDescriptions is held.
     */
    private void insertDescription(final String tag, final MicroDescription<?> desc){
        if (tag != null && tag.length() >= 0 && desc != null){
            List<MicroDescription<?>> tmpDescList = mDescriptionMap.get(tag);
            // First description for a tag. The empty list is stored in the map before the add, so
            // the add lands in the list the map holds.
            if (tmpDescList == null){
                tmpDescList = new ArrayList<>();
                mDescriptionMap.put(tag,tmpDescList);
            }
            // The add changes the list already referenced by the map, so no second put is needed.
            tmpDescList.add(desc);
        }
    }

    /**
     * Fills mDescriptionMap with every hard-coded entry, once per instance. Each brace block
     * builds one description into a block-local tmp and files it under a tag string; the braces
     * scope tmp so the same name can be reused in the next block. Grouping depends only on the tag
     * string passed to insertDescription, not on the class's package, so a misspelt tag would
     * quietly start a separate group.
     */
    private  void initDescriptions(){

        // Later calls return at once and leave the map as the first call left it.
        if (mInited) {
            return;
        }

        // The flag is set before any entry is added. If a builder call throws part way, the
        // exception reaches the public caller. Later calls then skip this method and keep only the
        // entries added before the failure.
        mInited = true;


        /* android-phone-wallet-nebulauc: com.alipay.mobile.h5container.service.UcService */
        {
            // A service entry pairs an implementation class name with the interface name it is
            // registered under, plus a lazy flag. This one sets the flag to false, while most
            // service entries below set it to true. This class only records the flag; its effect
            // is decided by whoever reads getDescriptions.
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.nebulauc.impl.UcServiceImpl").setInterfaceClass("com.alipay.mobile.h5container.service.UcService").setLazy(false);
            // Tags are map keys compared with equals, so every later insert with an identical
            // string joins this same list.
            insertDescription("android-phone-wallet-nebulauc", tmp);
        }

        /* com-fenvolin-busride-insidecode-insidecode: com.fenvolin.busride.insidecode.CodeApp */
        {
            // An application entry carries a class name and an app id given as a string. Nothing
            // here checks that app ids are unique across entries or tags.
            ApplicationDescription tmp = new ApplicationDescription().setClassName("com.fenvolin.busride.insidecode.CodeApp").setAppId("300000010");
            insertDescription("com-fenvolin-busride-insidecode-insidecode", tmp);
        }

        /* com-fenvolin-busride-insidecode-insidecode: com.fenvolin.busride.insidecode.api.ICodeFragmentService */
        {
            // This tag collects one application and five services. They land in its list in source
            // order, and getDescriptions keeps that order.
            ServiceDescription tmp = new ServiceDescription().setClassName("com.fenvolin.busride.insidecode.service.CodeFragmentService").setInterfaceClass("com.fenvolin.busride.insidecode.api.ICodeFragmentService").setLazy(true);
            insertDescription("com-fenvolin-busride-insidecode-insidecode", tmp);
        }

        /* com-fenvolin-busride-insidecode-insidecode: com.fenvolin.busride.insidecode.api.ICodeService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.fenvolin.busride.insidecode.service.CodeService").setInterfaceClass("com.fenvolin.busride.insidecode.api.ICodeService").setLazy(true);
            insertDescription("com-fenvolin-busride-insidecode-insidecode", tmp);
        }

        /* com-fenvolin-busride-insidecode-insidecode: com.fenvolin.busride.insidecode.api.IGoldenCodeService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.fenvolin.busride.insidecode.service.GoldenCodeService").setInterfaceClass("com.fenvolin.busride.insidecode.api.IGoldenCodeService").setLazy(true);
            insertDescription("com-fenvolin-busride-insidecode-insidecode", tmp);
        }

        /* com-fenvolin-busride-insidecode-insidecode: com.fenvolin.busride.insidecode.api.ITqrCodeService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.fenvolin.busride.insidecode.service.TqrCodeService").setInterfaceClass("com.fenvolin.busride.insidecode.api.ITqrCodeService").setLazy(true);
            insertDescription("com-fenvolin-busride-insidecode-insidecode", tmp);
        }

        /* com-fenvolin-busride-insidecode-insidecode: com.fenvolin.busride.insidecode.api.RechargeCenterService */
        {
            // Registration records the two names exactly as given. Nothing here checks that the
            // implementation class exists or implements the interface, even though this
            // implementation sits in a different package from its siblings.
            ServiceDescription tmp = new ServiceDescription().setClassName("com.fenvolin.busride.insidecode.utils.LocalRechargeListUtils").setInterfaceClass("com.fenvolin.busride.insidecode.api.RechargeCenterService").setLazy(true);
            insertDescription("com-fenvolin-busride-insidecode-insidecode", tmp);
        }

        /* android-phone-wallet-beeimageedit: com.alipay.mobile.beehive.imageedit.app.ImageEditApp */
        {
            // This tag holds one application followed by its service, both in the same tag list.
            ApplicationDescription tmp = new ApplicationDescription().setClassName("com.alipay.mobile.beehive.imageedit.app.ImageEditApp").setAppId("20000979");
            insertDescription("android-phone-wallet-beeimageedit", tmp);
        }

        /* android-phone-wallet-beeimageedit: com.alipay.mobile.beehive.imageedit.service.ImageEditService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.beehive.imageedit.service.impl.ImageEditServiceImpl").setInterfaceClass("com.alipay.mobile.beehive.imageedit.service.ImageEditService").setLazy(true);
            insertDescription("android-phone-wallet-beeimageedit", tmp);
        }

        /* android-phone-securitycommon-aliupgrade: com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService */
        {
            // Four services, two receivers and one valve follow under a single tag, each appended
            // to the same list in source order.
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.upgrade.service.mpaas.impl.MPaaSCheckVersionServiceImpl").setInterfaceClass("com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService").setLazy(true);
            insertDescription("android-phone-securitycommon-aliupgrade", tmp);
        }

        /* android-phone-securitycommon-aliupgrade: com.alipay.mobile.android.security.upgrade.service.UpdateServices */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.android.security.upgrade.service.impl.UpdateServicesImpl").setInterfaceClass("com.alipay.mobile.android.security.upgrade.service.UpdateServices").setLazy(true);
            insertDescription("android-phone-securitycommon-aliupgrade", tmp);
        }

        /* android-phone-securitycommon-aliupgrade: com.alipay.mobile.android.security.upgrade.download.normal.UpgradeExternalDownloadManager */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.android.security.upgrade.download.normal.impl.UpgradeExternalDownloadManagerImpl").setInterfaceClass("com.alipay.mobile.android.security.upgrade.download.normal.UpgradeExternalDownloadManager").setLazy(true);
            insertDescription("android-phone-securitycommon-aliupgrade", tmp);
        }

        /* android-phone-securitycommon-aliupgrade: com.alipay.mobile.android.security.upgrade.download.silent.UpgradeSilentDownloadService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.android.security.upgrade.download.silent.UpgradeSilentDownloadServiceImpl").setInterfaceClass("com.alipay.mobile.android.security.upgrade.download.silent.UpgradeSilentDownloadService").setLazy(true);
            insertDescription("android-phone-securitycommon-aliupgrade", tmp);
        }


        /* android-phone-securitycommon-aliupgrade: com.alipay.mobile.android.security.upgrade.download.normal.UpgradeExternalDownloadStatusReceiver */
        {
            // A receiver entry carries a class name and an array of message codes. The trailing
            // comma inside the array initializer is legal Java and adds no element, so this array
            // holds one code.
            BroadcastReceiverDescription tmp = new BroadcastReceiverDescription().setClassName("com.alipay.mobile.android.security.upgrade.download.normal.UpgradeExternalDownloadStatusReceiver")
                    .setMsgCode(new String[]{"com.alipay.android.EXT_DOWNLOAD_EVENT_FILTER",});
            insertDescription("android-phone-securitycommon-aliupgrade", tmp);
        }



        /* android-phone-securitycommon-aliupgrade: com.alipay.mobile.android.security.upgrade.receiver.UpgradeBroadcastReceiver */
        {
            // This receiver's array holds five codes, kept in the order written. The trailing
            // comma again adds no sixth element.
            BroadcastReceiverDescription tmp = new BroadcastReceiverDescription().setClassName("com.alipay.mobile.android.security.upgrade.receiver.UpgradeBroadcastReceiver")
                    .setMsgCode(new String[]{"com.alipay.mobile.about.UPDATE_CLIENT","com.alipay.security.login","com.alipay.mobile.LAUNCHER_STATUS_CHANGED","com.alipay.mobile.framework.ACTIVITY_DESTROY","com.alipay.mobile.framework.ACTIVITY_RESUME",});
            insertDescription("android-phone-securitycommon-aliupgrade", tmp);
        }



        /* android-phone-securitycommon-aliupgrade: com.alipay.mobile.android.security.upgrade.valve.DeletePackageValve */
        {
            // A valve entry names a class, the pipeline it attaches to, a thread name and an
            // integer weight. This one uses weight 0 on a pipeline name that no other entry in
            // this class uses.
            ValveDescription tmp = new ValveDescription().setClassName("com.alipay.mobile.android.security.upgrade.valve.DeletePackageValve")
                    .setPipelineName("com.alipay.mobile.framework.SECOND").setThreadName("DeletePackageValve").setWeight(0);
            insertDescription("android-phone-securitycommon-aliupgrade", tmp);
        }

        /* android-phone-mobilesdk-commonbizservice: com.alipay.mobile.base.config.ConfigService */
        {
            // This tag holds six lazy services and one valve. The services appear in the list in
            // the order of these blocks.
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.base.config.impl.ConfigServiceImpl").setInterfaceClass("com.alipay.mobile.base.config.ConfigService").setLazy(true);
            insertDescription("android-phone-mobilesdk-commonbizservice", tmp);
        }
        /* android-phone-mobilesdk-commonbizservice: com.alipay.mobile.base.config.ConfigRegisterService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.base.config.impl.ConfigRegisterServiceImpl").setInterfaceClass("com.alipay.mobile.base.config.ConfigRegisterService").setLazy(true);
            insertDescription("android-phone-mobilesdk-commonbizservice", tmp);
        }

        /* android-phone-mobilesdk-commonbizservice: com.alipay.mobile.framework.service.StepDetectService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.base.stepdetect.impl.StepDetectServiceImpl").setInterfaceClass("com.alipay.mobile.framework.service.StepDetectService").setLazy(true);
            insertDescription("android-phone-mobilesdk-commonbizservice", tmp);
        }

        /* android-phone-mobilesdk-commonbizservice: com.alipay.mobile.common.cleancache.CacheCleanerService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.common.cleancache.impl.CacheCleanerServiceImpl").setInterfaceClass("com.alipay.mobile.common.cleancache.CacheCleanerService").setLazy(true);
            insertDescription("android-phone-mobilesdk-commonbizservice", tmp);
        }

        /* android-phone-mobilesdk-commonbizservice: com.alipay.mobile.framework.service.notify.NotifyBellService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.base.notify.NotifyBellServiceImpl").setInterfaceClass("com.alipay.mobile.framework.service.notify.NotifyBellService").setLazy(true);
            insertDescription("android-phone-mobilesdk-commonbizservice", tmp);
        }

        /* android-phone-mobilesdk-commonbizservice: com.alipay.mobile.framework.service.textsize.TextSizeService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.base.textsize.TextSizeServiceImpl").setInterfaceClass("com.alipay.mobile.framework.service.textsize.TextSizeService").setLazy(true);
            insertDescription("android-phone-mobilesdk-commonbizservice", tmp);
        }

        /* android-phone-mobilesdk-commonbizservice: com.alipay.mobile.base.config.impl.ConfigServiceValve */
        {
            // This valve uses the started pipeline with weight 0, the same pipeline and weight as
            // several later valves. This class breaks no such ties beyond insertion order inside
            // each tag's list. Its thread name repeats the simple class name, whereas some later
            // valves use the full class name; both are plain strings here.
            ValveDescription tmp = new ValveDescription().setClassName("com.alipay.mobile.base.config.impl.ConfigServiceValve").setPipelineName("com.alipay.mobile.client.STARTED").setThreadName("ConfigServiceValve").setWeight(0);
            insertDescription("android-phone-mobilesdk-commonbizservice", tmp);
        }

        /* android-phone-wallet-nebulaappcenter: com.alipay.mobile.h5container.service.H5AppCenterService */
        {
            // A single-entry tag: its list holds just this non-lazy service.
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.nebulaappcenter.H5AppCenterServiceImpl").setInterfaceClass("com.alipay.mobile.h5container.service.H5AppCenterService").setLazy(false);
            insertDescription("android-phone-wallet-nebulaappcenter", tmp);
        }

        /* com-mpaas-nebula-adapter-mpaasnebulaadapter: com.mpaas.nebula.application.MiniOpenCardApp */
        {
            // An application followed by a non-lazy service under the same tag.
            ApplicationDescription tmp = new ApplicationDescription().setClassName("com.mpaas.nebula.application.MiniOpenCardApp").setAppId("20000021");
            insertDescription("com-mpaas-nebula-adapter-mpaasnebulaadapter", tmp);
        }

        /* com-mpaas-nebula-adapter-mpaasnebulaadapter: com.mpaas.nebula.service.NebulaAdapterInitService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.mpaas.nebula.service.NebulaAdapterInitServiceImpl").setInterfaceClass("com.mpaas.nebula.service.NebulaAdapterInitService").setLazy(false);
            insertDescription("com-mpaas-nebula-adapter-mpaasnebulaadapter", tmp);
        }

        /* com-mpaas-mpaasadapter-mpaasadapter: com.mpaas.mpaasadapter.ConfigUpdateBroadCastReceiver */
        {
            // A receiver with a single message code. The same code already appears in an earlier
            // receiver's array, and nothing here merges or deduplicates codes across receivers.
            BroadcastReceiverDescription tmp = new BroadcastReceiverDescription().setClassName("com.mpaas.mpaasadapter.ConfigUpdateBroadCastReceiver")
                    .setMsgCode(new String[]{"com.alipay.mobile.framework.ACTIVITY_RESUME",});
            insertDescription("com-mpaas-mpaasadapter-mpaasadapter", tmp);
        }

        /* android-phone-mobilecommon-share: com.alipay.android.shareassist.ShareAssistApp */
        {
            // The application and the non-lazy service that follows share one tag list.
            ApplicationDescription tmp = new ApplicationDescription().setClassName("com.alipay.android.shareassist.ShareAssistApp").setAppId("10000012");
            insertDescription("android-phone-mobilecommon-share", tmp);
        }

        /* android-phone-mobilecommon-share: com.alipay.mobile.framework.service.ShareService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.framework.service.impl.ShareServiceImpl").setInterfaceClass("com.alipay.mobile.framework.service.ShareService").setLazy(false);
            insertDescription("android-phone-mobilecommon-share", tmp);
        }

        /* android-phone-wallet-beehive: com.alipay.mobile.beehive.api.BeehiveService */
        {
            // Five lazy services and three valves follow under this tag, in source order.
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.beehive.global.impl.BeehiveServiceImpl").setInterfaceClass("com.alipay.mobile.beehive.api.BeehiveService").setLazy(true);
            insertDescription("android-phone-wallet-beehive", tmp);
        }

        /* android-phone-wallet-beehive: com.alipay.mobile.beehive.service.BeehiveTransformService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.beehive.service.impl.BeehiveTransformServiceImpl").setInterfaceClass("com.alipay.mobile.beehive.service.BeehiveTransformService").setLazy(true);
            insertDescription("android-phone-wallet-beehive", tmp);
        }

        /* android-phone-wallet-beehive: com.alipay.mobile.beehive.service.FinChannelIconService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.beehive.service.impl.FinChannelIconServiceImpl").setInterfaceClass("com.alipay.mobile.beehive.service.FinChannelIconService").setLazy(true);
            insertDescription("android-phone-wallet-beehive", tmp);
        }

        /* android-phone-wallet-beehive: com.alipay.mobile.beehive.service.beedialog.service.BeehiveDialogService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.beehive.service.beedialog.service.BeehiveDialogServiceImpl").setInterfaceClass("com.alipay.mobile.beehive.service.beedialog.service.BeehiveDialogService").setLazy(true);
            insertDescription("android-phone-wallet-beehive", tmp);
        }

        /* android-phone-wallet-beehive: com.alipay.mobile.beehive.imagebase.service.BeeImageService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.beehive.imagebase.service.impl.BeeImageServiceImpl").setInterfaceClass("com.alipay.mobile.beehive.imagebase.service.BeeImageService").setLazy(true);
            insertDescription("android-phone-wallet-beehive", tmp);
        }

        /* android-phone-wallet-beehive: com.alipay.mobile.beehive.compositeui.app.InitTask */
        {
            // This valve and the next both have the simple class name InitTask but live in
            // different packages. Their full class names differ and both are kept. Their thread
            // names are their full class names, so those differ as well.
            ValveDescription tmp = new ValveDescription().setClassName("com.alipay.mobile.beehive.compositeui.app.InitTask")
                    .setPipelineName("com.alipay.mobile.client.STARTED").setThreadName("com.alipay.mobile.beehive.compositeui.app.InitTask").setWeight(0);
            insertDescription("android-phone-wallet-beehive", tmp);
        }

        /* android-phone-wallet-beehive: com.alipay.mobile.beehive.service.app.InitTask */
        {
            ValveDescription tmp = new ValveDescription().setClassName("com.alipay.mobile.beehive.service.app.InitTask")
                    .setPipelineName("com.alipay.mobile.client.STARTED").setThreadName("com.alipay.mobile.beehive.service.app.InitTask").setWeight(0);
            insertDescription("android-phone-wallet-beehive", tmp);
        }

        /* android-phone-wallet-beehive: com.alipay.mobile.egg.app.EggInitTask */
        {
            // The third valve of this tag, on the same pipeline and weight as the two before it.
            // It is stored as a separate list item after them.
            ValveDescription tmp = new ValveDescription().setClassName("com.alipay.mobile.egg.app.EggInitTask")
                    .setPipelineName("com.alipay.mobile.client.STARTED").setThreadName("EggInitTask").setWeight(0);
            insertDescription("android-phone-wallet-beehive", tmp);
        }

        /* android-phone-wallet-beecapture: com.alipay.mobile.beehive.capture.CaptureApp */
        {
            // An application and its lazy service under one tag.
            ApplicationDescription tmp = new ApplicationDescription().setClassName("com.alipay.mobile.beehive.capture.CaptureApp").setAppId("20000911");
            insertDescription("android-phone-wallet-beecapture", tmp);
        }

        /* android-phone-wallet-beecapture: com.alipay.mobile.beehive.capture.service.CaptureService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.beehive.capture.service.impl.CaptureServiceImpl").setInterfaceClass("com.alipay.mobile.beehive.capture.service.CaptureService").setLazy(true);
            insertDescription("android-phone-wallet-beecapture", tmp);
        }

        /* com-mpaas-plus-plus: com.mpaas.plus.Receiver */
        {
            // A single-entry tag whose receiver listens on one message code.
            BroadcastReceiverDescription tmp = new BroadcastReceiverDescription().setClassName("com.mpaas.plus.Receiver")
                    .setMsgCode(new String[]{"com.alipay.mobile.framework.USERLEAVEHINT",});
            insertDescription("com-mpaas-plus-plus", tmp);
        }


        /* android-phone-mobilecommon-dynamicrelease: com.alipay.android.phone.mobilecommon.dynamicrelease */
        {
            // A package entry uses the literal string package_name as its class name and puts the
            // actual package name in the info array. The second package entry further down follows
            // the same form.
            PackageDescription tmp = new PackageDescription().setClassName("package_name").setInfo(new String[]{"com.alipay.android.phone.mobilecommon.dynamicrelease",});
            insertDescription("android-phone-mobilecommon-dynamicrelease", tmp);
        }

        /* android-phone-mobilecommon-dynamicrelease: com.alipay.android.phone.mobilecommon.dynamicrelease.barcode.DynamicReleaseApp */
        {
            // Two applications of this tag with consecutive ids, each stored as its own entry.
            ApplicationDescription tmp = new ApplicationDescription().setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.barcode.DynamicReleaseApp").setAppId("21000001");
            insertDescription("android-phone-mobilecommon-dynamicrelease", tmp);
        }

        /* android-phone-mobilecommon-dynamicrelease: com.alipay.android.phone.mobilecommon.dynamicrelease.bundledownload.BundleDownloadApp */
        {
            ApplicationDescription tmp = new ApplicationDescription().setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.bundledownload.BundleDownloadApp").setAppId("21000002");
            insertDescription("android-phone-mobilecommon-dynamicrelease", tmp);
        }


        /* android-phone-mobilecommon-dynamicrelease: com.alipay.android.phone.mobilecommon.dynamicrelease.RealTimeReceiver */
        {
            // This array holds four codes. The last one follows a different naming scheme from the
            // other three; codes are stored as given.
            BroadcastReceiverDescription tmp = new BroadcastReceiverDescription().setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.RealTimeReceiver")
                    .setMsgCode(new String[]{"com.alipay.mobile.client.CONFIG_CHANGE","com.alipay.mobile.framework.USERLEAVEHINT","com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND","mpaas.perf.judge.event.enterIdle",});
            insertDescription("android-phone-mobilecommon-dynamicrelease", tmp);
        }



        /* android-phone-mobilecommon-dynamicrelease: com.alipay.android.phone.mobilecommon.dynamicrelease.InitTask */
        {
            // This valve attaches to the inited pipeline, which differs from the started pipeline
            // used by most valves. This class stores pipeline names without interpreting them.
            ValveDescription tmp = new ValveDescription().setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.InitTask")
                    .setPipelineName("com.alipay.mobile.framework.INITED").setThreadName("dynamicrelease.InitTask").setWeight(0);
            insertDescription("android-phone-mobilecommon-dynamicrelease", tmp);
        }

        /* android-phone-wallet-nebulaconfig: com.alipay.mobile.h5container.service.H5ConfigService */
        {
            // A single lazy service under its own tag.
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.nebulaconfig.service.H5ConfigServiceImpl").setInterfaceClass("com.alipay.mobile.h5container.service.H5ConfigService").setLazy(true);
            insertDescription("android-phone-wallet-nebulaconfig", tmp);
        }

        /* android-phone-wallet-nebula: com.alipay.mobile.nebulacore.wallet.H5Application */
        {
            // The same application class is registered six times in a row under this tag, each
            // time with its own app id: 20000067, then 20000095 through 20000099. Because
            // insertDescription does no dedup, the tag list gets six separate application entries.
            ApplicationDescription tmp = new ApplicationDescription().setClassName("com.alipay.mobile.nebulacore.wallet.H5Application").setAppId("20000067");
            insertDescription("android-phone-wallet-nebula", tmp);
        }

        /* android-phone-wallet-nebula: com.alipay.mobile.nebulacore.wallet.H5Application */
        {
            ApplicationDescription tmp = new ApplicationDescription().setClassName("com.alipay.mobile.nebulacore.wallet.H5Application").setAppId("20000095");
            insertDescription("android-phone-wallet-nebula", tmp);
        }

        /* android-phone-wallet-nebula: com.alipay.mobile.nebulacore.wallet.H5Application */
        {
            ApplicationDescription tmp = new ApplicationDescription().setClassName("com.alipay.mobile.nebulacore.wallet.H5Application").setAppId("20000096");
            insertDescription("android-phone-wallet-nebula", tmp);
        }

        /* android-phone-wallet-nebula: com.alipay.mobile.nebulacore.wallet.H5Application */
        {
            ApplicationDescription tmp = new ApplicationDescription().setClassName("com.alipay.mobile.nebulacore.wallet.H5Application").setAppId("20000097");
            insertDescription("android-phone-wallet-nebula", tmp);
        }

        /* android-phone-wallet-nebula: com.alipay.mobile.nebulacore.wallet.H5Application */
        {
            ApplicationDescription tmp = new ApplicationDescription().setClassName("com.alipay.mobile.nebulacore.wallet.H5Application").setAppId("20000098");
            insertDescription("android-phone-wallet-nebula", tmp);
        }

        /* android-phone-wallet-nebula: com.alipay.mobile.nebulacore.wallet.H5Application */
        {
            ApplicationDescription tmp = new ApplicationDescription().setClassName("com.alipay.mobile.nebulacore.wallet.H5Application").setAppId("20000099");
            insertDescription("android-phone-wallet-nebula", tmp);
        }

        /* android-phone-wallet-nebula: com.alipay.mobile.nebulacore.wallet.H5BugMeDevApp */
        {
            // Two more application classes follow, so this tag's list holds eight applications
            // before its service.
            ApplicationDescription tmp = new ApplicationDescription().setClassName("com.alipay.mobile.nebulacore.wallet.H5BugMeDevApp").setAppId("20001101");
            insertDescription("android-phone-wallet-nebula", tmp);
        }

        /* android-phone-wallet-nebula: com.alipay.mobile.nebulacore.pushbiz.H5PushBizApp */
        {
            ApplicationDescription tmp = new ApplicationDescription().setClassName("com.alipay.mobile.nebulacore.pushbiz.H5PushBizApp").setAppId("20001111");
            insertDescription("android-phone-wallet-nebula", tmp);
        }

        /* android-phone-wallet-nebula: com.alipay.mobile.h5container.service.H5Service */
        {
            // This non-lazy service closes the tag's list, which ends with nine entries.
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.nebulacore.wallet.H5ServiceImpl").setInterfaceClass("com.alipay.mobile.h5container.service.H5Service").setLazy(false);
            insertDescription("android-phone-wallet-nebula", tmp);
        }

        /* android-phone-wallet-aompfavorite: com.alipay.mobile.aompfavorite.TinyFavoritePipeline */
        {
            // A valve on a pipeline name used nowhere else in this class, alone under its own tag.
            ValveDescription tmp = new ValveDescription().setClassName("com.alipay.mobile.aompfavorite.TinyFavoritePipeline")
                    .setPipelineName("com.alipay.mobile.PORTAL_IDLE").setThreadName("TinyAppFavoritePipeline").setWeight(0);
            insertDescription("android-phone-wallet-aompfavorite", tmp);
        }

        /* com-fenvolin-busride-launcher-busride: com.fenvolin.busride.launcher.activityapplication.LauncherEntry */
        {
            // An application, a non-lazy service and a valve, all under one tag.
            ApplicationDescription tmp = new ApplicationDescription().setClassName("com.fenvolin.busride.launcher.activityapplication.LauncherEntry").setAppId("300000000");
            insertDescription("com-fenvolin-busride-launcher-busride", tmp);
        }

        /* com-fenvolin-busride-launcher-busride: com.fenvolin.busride.launcher.h5.H5NebulaInitService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.fenvolin.busride.launcher.h5.H5NebulaInitServiceImpl").setInterfaceClass("com.fenvolin.busride.launcher.h5.H5NebulaInitService").setLazy(false);
            insertDescription("com-fenvolin-busride-launcher-busride", tmp);
        }

        /* com-fenvolin-busride-launcher-busride: com.fenvolin.busride.launcher.pipeline.H5PluginPipeLine */
        {
            // This valve has weight 10 rather than 0. A later valve on the same started pipeline
            // also uses weight 10, so the weight alone does not distinguish them.
            ValveDescription tmp = new ValveDescription().setClassName("com.fenvolin.busride.launcher.pipeline.H5PluginPipeLine")
                    .setPipelineName("com.alipay.mobile.client.STARTED").setThreadName("com.fenvolin.busride.launcher.pipeline.H5PluginPipeLine").setWeight(10);
            insertDescription("com-fenvolin-busride-launcher-busride", tmp);
        }

        /* android-phone-scancode-bqcscanservice: com.alipay.mobile.bqcscanservice.BQCScanService */
        {
            // Two lazy services under one tag.
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.bqcscanservice.impl.BQCScanServiceImpl").setInterfaceClass("com.alipay.mobile.bqcscanservice.BQCScanService").setLazy(true);
            insertDescription("android-phone-scancode-bqcscanservice", tmp);
        }

        /* android-phone-scancode-bqcscanservice: com.alipay.mobile.scan.arplatform.service.ScanBridge */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.scan.arplatform.service.ScanBridgeImpl").setInterfaceClass("com.alipay.mobile.scan.arplatform.service.ScanBridge").setLazy(true);
            insertDescription("android-phone-scancode-bqcscanservice", tmp);
        }

        /* com-fenvolin-busride-busline-busride: com.fenvolin.busride.busline20.BusLineEntry */
        {
            // One application, then two lazy services. The second implementation class sits in a
            // package outside its interface's, which registration does not check.
            ApplicationDescription tmp = new ApplicationDescription().setClassName("com.fenvolin.busride.busline20.BusLineEntry").setAppId("30000001");
            insertDescription("com-fenvolin-busride-busline-busride", tmp);
        }

        /* com-fenvolin-busride-busline-busride: com.fenvolin.busride.busline.api.BusLineService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.fenvolin.busride.busline20.service.BusLineServiceImpl").setInterfaceClass("com.fenvolin.busride.busline.api.BusLineService").setLazy(true);
            insertDescription("com-fenvolin-busride-busline-busride", tmp);
        }

        /* com-fenvolin-busride-busline-busride: com.fenvolin.busride.busline.api.BusPlanService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.fenvolin.busride.planline.service.BusPlanServiceImpl").setInterfaceClass("com.fenvolin.busride.busline.api.BusPlanService").setLazy(true);
            insertDescription("com-fenvolin-busride-busline-busride", tmp);
        }


        /* android-phone-scancode-mascanengine: com.alipay.mobile.mascanengine.MaScanEngineService */
        {
            // A single lazy service under its own tag.
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.mascanengine.impl.MaScanEngineServiceImpl").setInterfaceClass("com.alipay.mobile.mascanengine.MaScanEngineService").setLazy(true);
            insertDescription("android-phone-scancode-mascanengine", tmp);
        }


        /* com-mpaas-mas-adapter-mpaasmasadapter: com.mpaas.mas.adapter.ClientLaunchValve */
        {
            // Weight Integer.MAX_VALUE is the largest int. Other valves on this same pipeline use
            // 0, 10, MAX_VALUE-1 and MAX_VALUE again, so this value does not single the entry out.
            ValveDescription tmp = new ValveDescription().setClassName("com.mpaas.mas.adapter.ClientLaunchValve")
                    .setPipelineName("com.alipay.mobile.client.STARTED").setThreadName("ReportClientLaunchValve").setWeight(Integer.MAX_VALUE);
            insertDescription("com-mpaas-mas-adapter-mpaasmasadapter", tmp);
        }



        /* com-mpaas-mas-adapter-mpaasmasadapter: com.mpaas.mas.adapter.AppLifecycleReceiver */
        {
            // A receiver whose array holds two codes.
            BroadcastReceiverDescription tmp = new BroadcastReceiverDescription().setClassName("com.mpaas.mas.adapter.AppLifecycleReceiver")
                    .setMsgCode(new String[]{"com.alipay.mobile.framework.USERLEAVEHINT","com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND",});
            insertDescription("com-mpaas-mas-adapter-mpaasmasadapter", tmp);
        }





        /* android-phone-wallet-nebulaappproxy: com.alipay.mobile.h5container.service.H5EventHandlerService */
        {
            // A non-lazy service, followed by a valve under the same tag.
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.nebulaappproxy.ipc.H5EventHandlerServiceImpl").setInterfaceClass("com.alipay.mobile.h5container.service.H5EventHandlerService").setLazy(false);
            insertDescription("android-phone-wallet-nebulaappproxy", tmp);
        }

        /* android-phone-wallet-nebulaappproxy: com.alipay.mobile.nebulaappproxy.api.pipeline.H5ClientStartedPipeline */
        {
            // Same pipeline and weight 10 as the earlier valve with weight 10. Its thread name is
            // its full class name.
            ValveDescription tmp = new ValveDescription().setClassName("com.alipay.mobile.nebulaappproxy.api.pipeline.H5ClientStartedPipeline")
                    .setPipelineName("com.alipay.mobile.client.STARTED").setThreadName("com.alipay.mobile.nebulaappproxy.api.pipeline.H5ClientStartedPipeline").setWeight(10);
            insertDescription("android-phone-wallet-nebulaappproxy", tmp);
        }

        /* android-phone-wallet-beephoto: com.alipay.mobile.beehive.service.PhotoService */
        {
            // A single lazy service under its own tag.
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.beehive.service.impl.PhotoServiceImpl").setInterfaceClass("com.alipay.mobile.beehive.service.PhotoService").setLazy(true);
            insertDescription("android-phone-wallet-beephoto", tmp);
        }

        /* android-phone-mobilecommon-multimediabiz: com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService */
        {
            // Nine lazy services, one application and one valve go under this tag, all appended to
            // one list in source order.
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaImageServiceImpl").setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService").setLazy(true);
            insertDescription("android-phone-mobilecommon-multimediabiz", tmp);
        }

        /* android-phone-mobilecommon-multimediabiz: com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaAudioService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.AudioServiceImpl").setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaAudioService").setLazy(true);
            insertDescription("android-phone-mobilecommon-multimediabiz", tmp);
        }

        /* android-phone-mobilecommon-multimediabiz: com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaVideoService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaVideoServiceImpl").setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaVideoService").setLazy(true);
            insertDescription("android-phone-mobilecommon-multimediabiz", tmp);
        }

        /* android-phone-mobilecommon-multimediabiz: com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaFileService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.FileServiceImpl").setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaFileService").setLazy(true);
            insertDescription("android-phone-mobilecommon-multimediabiz", tmp);
        }

        /* android-phone-mobilecommon-multimediabiz: com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaMaterialService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaMaterialServiceImpl").setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaMaterialService").setLazy(true);
            insertDescription("android-phone-mobilecommon-multimediabiz", tmp);
        }

        /* android-phone-mobilecommon-multimediabiz: com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageProcessor */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.ImageProcessorImpl").setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageProcessor").setLazy(true);
            insertDescription("android-phone-mobilecommon-multimediabiz", tmp);
        }

        /* android-phone-mobilecommon-multimediabiz: com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaCacheService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.CacheServiceImpl").setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaCacheService").setLazy(true);
            insertDescription("android-phone-mobilecommon-multimediabiz", tmp);
        }

        /* android-phone-mobilecommon-multimediabiz: com.alipay.android.phone.mobilecommon.multimedia.api.APMToolService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.APMToolServiceImpl").setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.APMToolService").setLazy(true);
            insertDescription("android-phone-mobilecommon-multimediabiz", tmp);
        }
        /* android-phone-mobilecommon-multimediabiz: com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaVoiceService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaVoiceServiceImpl").setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaVoiceService").setLazy(true);
            insertDescription("android-phone-mobilecommon-multimediabiz", tmp);
        }

        /* android-phone-mobilecommon-multimediabiz: com.alipay.android.phone.mobilecommon.multimediabiz.biz.live.LiveLaunchApp */
        {
            ApplicationDescription tmp = new ApplicationDescription().setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.live.LiveLaunchApp").setAppId("20001072");
            insertDescription("android-phone-mobilecommon-multimediabiz", tmp);
        }

        /* android-phone-mobilecommon-multimediabiz: com.alipay.android.phone.mobilecommon.multimediabiz.biz.pipeline.APMPipelineTask */
        {
            // The thread name here is a lowercase hyphenated string rather than a class name.
            // Thread names are stored as given.
            ValveDescription tmp = new ValveDescription().setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.pipeline.APMPipelineTask")
                    .setPipelineName("com.alipay.mobile.client.STARTED").setThreadName("apm-init-pipeline").setWeight(0);
            insertDescription("android-phone-mobilecommon-multimediabiz", tmp);
        }

        /* android-phone-mobilecommon-cloudfix: com.alipay.android.phone.mobilecommon.dynamicrelease.hotpatch.RealTimeReceiver */
        {
            // Grouping follows the tag, not the class name. This receiver's package path echoes
            // another tag's entries, and its simple name matches an earlier receiver's, yet it is
            // filed under its own tag and its full class name differs.
            BroadcastReceiverDescription tmp = new BroadcastReceiverDescription().setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.hotpatch.RealTimeReceiver")
                    .setMsgCode(new String[]{"com.alipay.mobile.client.CONFIG_CHANGE",});
            insertDescription("android-phone-mobilecommon-cloudfix", tmp);
        }

        /* android-phone-mobilecommon-cloudfix: com.alipay.android.phone.mobilecommon.dynamicrelease.ExceptionFilterValve */
        {
            // Weight MAX_VALUE on the inited pipeline. Another valve on that pipeline uses
            // MAX_VALUE-2, and several use 0.
            ValveDescription tmp = new ValveDescription().setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.ExceptionFilterValve")
                    .setPipelineName("com.alipay.mobile.framework.INITED").setThreadName("register_cloudfix_exception_filter").setWeight(Integer.MAX_VALUE);
            insertDescription("android-phone-mobilecommon-cloudfix", tmp);
        }

        /* android-phone-mobilecommon-lbs: com.alipay.mobile.framework.service.GeocodeService */
        {
            // Four of the five services under this tag set lazy to false; only the fourth sets it
            // to true.
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobilelbs.biz.impl.GeocodeServiceImpl").setInterfaceClass("com.alipay.mobile.framework.service.GeocodeService").setLazy(false);
            insertDescription("android-phone-mobilecommon-lbs", tmp);
        }

        /* android-phone-mobilecommon-lbs: com.alipay.mobile.framework.service.GeofenceService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobilelbs.biz.impl.GeofenceServiceImpl").setInterfaceClass("com.alipay.mobile.framework.service.GeofenceService").setLazy(false);
            insertDescription("android-phone-mobilecommon-lbs", tmp);
        }

        /* android-phone-mobilecommon-lbs: com.alipay.mobile.framework.service.IndoorLocationService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobilelbs.biz.impl.IndoorLocationServiceImpl").setInterfaceClass("com.alipay.mobile.framework.service.IndoorLocationService").setLazy(false);
            insertDescription("android-phone-mobilecommon-lbs", tmp);
        }

        /* android-phone-mobilecommon-lbs: com.alipay.mobile.framework.service.LBSInfoService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobilelbs.biz.impl.LBSInfoServiceImpl").setInterfaceClass("com.alipay.mobile.framework.service.LBSInfoService").setLazy(true);
            insertDescription("android-phone-mobilecommon-lbs", tmp);
        }

        /* android-phone-mobilecommon-lbs: com.alipay.mobile.framework.service.LBSLocationManagerService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobilelbs.biz.impl.LBSLocationManagerServiceImpl").setInterfaceClass("com.alipay.mobile.framework.service.LBSLocationManagerService").setLazy(false);
            insertDescription("android-phone-mobilecommon-lbs", tmp);
        }

        /* android-phone-mobilecommon-lbs: com.alipay.mobilelbs.biz.core.LBSLocalReceiver */
        {
            // A receiver with one code, filed after the services of the same tag.
            BroadcastReceiverDescription tmp = new BroadcastReceiverDescription().setClassName("com.alipay.mobilelbs.biz.core.LBSLocalReceiver")
                    .setMsgCode(new String[]{"com.alipay.mobile.framework.USERLEAVEHINT",});
            insertDescription("android-phone-mobilecommon-lbs", tmp);
        }

        /* android-phone-wallet-scanexport: com.alipay.android.phone.scancode.export.ScanService */
        {
            // A single lazy service under its own tag.
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.scansdk.service.ScanServiceImpl").setInterfaceClass("com.alipay.android.phone.scancode.export.ScanService").setLazy(true);
            insertDescription("android-phone-wallet-scanexport", tmp);
        }
        /* com-mpaas-mpaasadapter-commonbiz: com.alipay.mobile.framework.service.common.IAuthService */
        {
            // Three lazy services follow. Here an adapter class is registered against an
            // interface, again recorded only as names.
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.mpaasadapter.MPaaSAuthAdapter").setInterfaceClass("com.alipay.mobile.framework.service.common.IAuthService").setLazy(true);
            insertDescription("com-mpaas-mpaasadapter-commonbiz", tmp);
        }

        /* com-mpaas-mpaasadapter-commonbiz: com.alipay.mobile.framework.service.common.SchemeService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.mobile.mpaasadapter.SchemeServiceImpl").setInterfaceClass("com.alipay.mobile.framework.service.common.SchemeService").setLazy(true);
            insertDescription("com-mpaas-mpaasadapter-commonbiz", tmp);
        }

        /* com-mpaas-mpaasadapter-commonbiz: com.alipay.android.launcher.TaskDispatchService */
        {
            ServiceDescription tmp = new ServiceDescription().setClassName("com.alipay.android.launcher.TaskDispatchServiceImpl").setInterfaceClass("com.alipay.android.launcher.TaskDispatchService").setLazy(true);
            insertDescription("com-mpaas-mpaasadapter-commonbiz", tmp);
        }

        /* android-phone-mobilesdk-liteprocess: com.alipay.mobile.liteprocess.LiteProcessPipeline */
        {
            // Two valves on two different pipelines, then a receiver, all under one tag.
            ValveDescription tmp = new ValveDescription().setClassName("com.alipay.mobile.liteprocess.LiteProcessPipeline")
                    .setPipelineName("com.alipay.mobile.framework.INITED").setThreadName("LiteProcessStarter").setWeight(0);
            insertDescription("android-phone-mobilesdk-liteprocess", tmp);
        }

        /* android-phone-mobilesdk-liteprocess: com.alipay.mobile.liteprocess.LiteProcessPipeline2 */
        {
            ValveDescription tmp = new ValveDescription().setClassName("com.alipay.mobile.liteprocess.LiteProcessPipeline2")
                    .setPipelineName("com.alipay.mobile.client.STARTED").setThreadName("LiteProcessStarter2").setWeight(0);
            insertDescription("android-phone-mobilesdk-liteprocess", tmp);
        }

        /* android-phone-mobilesdk-liteprocess: com.alipay.mobile.liteprocess.HostInfoReceiver */
        {
            // The array initializer spans several source lines but forms one array of seven codes.
            // The line breaks and the trailing comma add no elements.
            BroadcastReceiverDescription tmp = new BroadcastReceiverDescription().setClassName("com.alipay.mobile.liteprocess.HostInfoReceiver")
                    .setMsgCode(new String[]{"com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND","com.alipay.mobile.framework.USERLEAVEHINT",
                            "com.alipay.mobile.framework.ACTIVITY_ALL_STOPPED","com.alipay.mobile.framework.ACTIVITY_RESUME","com.alipay.security.logout",
                            "com.alipay.security.login","com.alipay.android.broadcast.FORCE_LOGOUT_ACTION",});
            insertDescription("android-phone-mobilesdk-liteprocess", tmp);
        }

        /* android-phone-mobilesdk-tianyanadapter: com.alipay.android.phone.mobilesdk.tianyanadapter */
        {
            // The second package entry, in the same form as the first: the literal class name
            // package_name, with the actual package in info.
            PackageDescription tmp = new PackageDescription().setClassName("package_name").setInfo(new String[]{"com.alipay.android.phone.mobilesdk.tianyanadapter",});
            insertDescription("android-phone-mobilesdk-tianyanadapter", tmp);
        }

        /* android-phone-mobilesdk-tianyanadapter: com.alipay.mobile.tianyanadapter.monitor.MonitorLocalReceiver */
        {
            // This array holds four codes, two of them shared with the receiver just above.
            BroadcastReceiverDescription tmp = new BroadcastReceiverDescription().setClassName("com.alipay.mobile.tianyanadapter.monitor.MonitorLocalReceiver")
                    .setMsgCode(new String[]{"com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND","com.alipay.mobile.framework.USERLEAVEHINT",
                            "com.alipay.mobile.framework.ACTIVITY_RESUME","com.alipay.mobile.framework.ACTIVITY_ALL_STOPPED",});
            insertDescription("android-phone-mobilesdk-tianyanadapter", tmp);
        }
        /* android-phone-mobilesdk-tianyanadapter: com.alipay.mobile.tianyanadapter.logging.LoggingLocalReceiver */
        {
            // This array holds three codes.
            BroadcastReceiverDescription tmp = new BroadcastReceiverDescription().setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingLocalReceiver")
                    .setMsgCode(new String[]{"com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND","com.alipay.mobile.framework.USERLEAVEHINT",
                            "com.alipay.android.broadcast.SEND_FEEDBACK",});
            insertDescription("android-phone-mobilesdk-tianyanadapter", tmp);
        }

        /* android-phone-mobilesdk-tianyanadapter: com.alipay.mobile.tianyanadapter.monitor.MonitorPipelineValve */
        {
            // The next three valves use MAX_VALUE, MAX_VALUE-1 and MAX_VALUE-2. These are constant
            // int expressions that stay in range, giving 2147483647, 2147483646 and 2147483645, so
            // the three weights all differ. The first two are on the started pipeline and the
            // third is on the inited pipeline.
            ValveDescription tmp = new ValveDescription().setClassName("com.alipay.mobile.tianyanadapter.monitor.MonitorPipelineValve")
                    .setPipelineName("com.alipay.mobile.client.STARTED").setThreadName("MonitorPipelineValve").setWeight(Integer.MAX_VALUE);
            insertDescription("android-phone-mobilesdk-tianyanadapter", tmp);
        }

        /* android-phone-mobilesdk-tianyanadapter: com.alipay.mobile.tianyanadapter.logging.LoggingPipelineValve */
        {
            ValveDescription tmp = new ValveDescription().setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingPipelineValve")
                    .setPipelineName("com.alipay.mobile.client.STARTED").setThreadName("LoggingPipelineValve").setWeight(Integer.MAX_VALUE-1);
            insertDescription("android-phone-mobilesdk-tianyanadapter", tmp);
        }

        /* android-phone-mobilesdk-tianyanadapter: com.alipay.mobile.tianyanadapter.logging.SpmTrackerPipelineValve */
        {
            ValveDescription tmp = new ValveDescription().setClassName("com.alipay.mobile.tianyanadapter.logging.SpmTrackerPipelineValve")
                    .setPipelineName("com.alipay.mobile.framework.INITED").setThreadName("SpmTrackerPipelineValve").setWeight(Integer.MAX_VALUE-2);
            insertDescription("android-phone-mobilesdk-tianyanadapter", tmp);
        }

        /* android-phone-mobilesdk-tianyanadapter: com.alipay.mobile.tianyanadapter.logging.MainProcessStartValve */
        {
            ValveDescription tmp = new ValveDescription().setClassName("com.alipay.mobile.tianyanadapter.logging.MainProcessStartValve")
                    .setPipelineName("com.alipay.mobile.framework.INITED").setThreadName("MainProcessStartValve").setWeight(0);
            insertDescription("android-phone-mobilesdk-tianyanadapter", tmp);
        }

        /* android-phone-mobilesdk-tianyanadapter: com.alipay.mobile.tianyanadapter.logging.LoggingBootUploadValve */
        {
            // A valve on a pipeline name used by no other entry in this class.
            ValveDescription tmp = new ValveDescription().setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingBootUploadValve")
                    .setPipelineName("com.alipay.mobile.PORTAL_TABLAUNCHER_ACTIVATED").setThreadName("LoggingBootUploadValve").setWeight(0);
            insertDescription("android-phone-mobilesdk-tianyanadapter", tmp);
        }

        /* android-phone-mobilesdk-tianyanadapter: com.alipay.mobile.tianyanadapter.logging.LoggingProcessStartUpValve */
        {
            // The last registration. This tag's list ends with nine entries: one package, two
            // receivers and six valves. Once this returns, hasDescriptions and getDescriptions see
            // the full set for the life of the instance.
            ValveDescription tmp = new ValveDescription().setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingProcessStartUpValve")
                    .setPipelineName("com.alipay.mobile.framework.INITED").setThreadName("LoggingProcessStartUpValve").setWeight(0);
            insertDescription("android-phone-mobilesdk-tianyanadapter", tmp);
        }


    }

}
