package app.screen;

import android.app.Application;

import com.ixsavo.streamer.controller.DecodeCapabilities;
import com.ixsavo.streamer.push.ObnoDexQueueInfoChanged;
import com.ixsavo.streamer.push.DeviceAppListChangedData;
import com.ixsavo.streamer.push.PushMsg;
import com.ixsavo.streamer.push.TerminalUpgrade;
import com.ixsavo.streamer.push.UnknownPushMsg;

import app.common.SharedInstance;
import app.device3.DevicePlugin;
import plugin.Plugin;
import plugin.PluginManager;
import app.protocol.ProtoEnumHelper;
import app.provider.RegisteredProvider;
import app.provider2.BundledProvider;
import app.reflect.Reflection;
import app.factory.IteratorSequences;
import app.sequence.SequenceUtils;
import app.store.StoreFactory;
import app.store.StoreHolder;
import app.util2.ContextUtil;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.collections.CollectionsKt;

/**
 * The selectors of PluginLookupFactory that no code builds (13, 15 to 24, 27 and the default
 * branch, 29 and up), moved here unchanged: they name serializer factories, providers and stores
 * that exist nowhere. The class keeps the selectors the app builds (1 to 5, 12, 25, 28) and the
 * ones that compile.
 */
final class PluginLookupFactoryUnbuiltCases {
    public final int selector;

    public PluginLookupFactoryUnbuiltCases(int selector) {
        this.selector = selector;
    }

    public final Object invoke() {
        switch (selector) {
            case 13:
                StoreFactory sharedPreferences =
                        StoreHolder.FACTORY;
                Application application = ContextUtil.getApplication();

                // StoreFactory.create is static. The holder's instance is touched only by
                // getClass(), which throws NullPointerException if FACTORY is null.
                sharedPreferences.getClass();
                return StoreFactory.create(application);
            case 15:
                return DecodeCapabilities.createDecodeCapabilityListSerializerAlt();
            case 16:
                return DecodeCapabilities.createDecodeCapabilityListSerializer();
            case 17:
                // service lookup with a single bundled provider
                Iterator iterator;
                try {
                    // Any throwable while building the provider is rethrown as
                    // ServiceConfigurationError, the same error type ServiceLoader raises for a
                    // broken provider.
                    iterator = Arrays.asList(new RegisteredProvider[]{new RegisteredProvider()}).iterator();
                } catch (Throwable e) {
                    throw new ServiceConfigurationError(e.getMessage(), e);
                }
                // The sequence holds exactly one provider. It is drained into a list before E1_2.F
                // sees it.
                return CollectionsKt.toList(SequenceUtils.toList(IteratorSequences.asSequence(iterator)));
            case 18:
                // service lookup with a single bundled provider
                Iterator iterator2;
                try {
                    iterator2 = Arrays.asList(new BundledProvider[]{new BundledProvider()}).iterator();
                } catch (Throwable e) {
                    throw new ServiceConfigurationError(e.getMessage(), e);
                }
                return CollectionsKt.toList(SequenceUtils.toList(IteratorSequences.asSequence(iterator2)));
            case 19:
                return ObnoDexQueueInfoChanged.ObnoDexQueueStatus.createSerializer();
            case 20:
                return DeviceAppListChangedData.deviceAppListSerializer();
            case 21:
                return DeviceAppListChangedData.removedDeviceAppListSerializer();
            case 22:
                return PushMsg.createSerializer();
            case 23:
                return TerminalUpgrade.TerminalUpgradeData.participantListSerializer();
            case 24:
                return UnknownPushMsg.createSerializer2();
            case 27:
                return new SharedInstance();
            default:
                Object obj6 = null;
                Iterator it12 = PluginManager.registeredPlugins.iterator();
                while (it12.hasNext()) {
                    Object next6 = it12.next();
                    if (next6 instanceof DevicePlugin) {
                        obj6 = next6;
                        break;
                    }
                }
                if (obj6 != null) {
                    PluginManager.installPlugin((Plugin) obj6);

                    // Unlike case 25, this returns the device service's state field, not the
                    // service.
                    return ((DevicePlugin) obj6).getDeviceService().state;
                }
                throw new IllegalStateException(
                        ProtoEnumHelper.concatWithType("No IPlugin of ",
                                Reflection.getOrCreateKotlinClass(DevicePlugin.class),
                                " was found! Has you register it?").toString());
        }
    }
}
