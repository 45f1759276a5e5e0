/*
 * Lazily supplies services, serializers and strings as a Kotlin Function0, one kind of result per
 * selector given at construction. Selectors 0, 12 and 14 return the config service of the first
 * registered StartupPlugin; 25 and 26 return the device service or the device config service of
 * the first DevicePlugin. Each of those scans PluginManager.registeredPlugins, installs the match
 * before reading from it, or throws IllegalStateException naming the missing plugin type.
 * Selectors 1 to 11 build kotlinx list or map serializers, 28 builds a string array from
 * application resources, and every other selector throws.
 */
package app.screen;

import android.content.Context;


import app.device.model.DeviceApp;
import app.device.model.MyDeviceSerializer;
import app.device3.DevicePlugin;
import plugin.Plugin;
import plugin.PluginManager;
import app.protocol.ProtoEnumHelper;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlin.jvm.internal.StringCompanionObject;
import app.startup2.StartupPlugin;
import app.util2.ContextUtil;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;

public final class PluginLookupFactory implements Function0 {
    /**
     * invoke keeps no cache of its own, so the plugin scan and install, or the serializer
     * construction, run again on every call.
     */
    public final int selector;

    public PluginLookupFactory(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                // The first StartupPlugin in PluginManager.registeredPlugins wins and later ones are
                // ignored. installPlugin runs on every invocation, always before the service is
                // read.
                Object obj = null;
                Iterator it = PluginManager.registeredPlugins.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (next instanceof StartupPlugin) {
                        obj = next;
                        break;
                    }
                }
                if (obj != null) {
                    PluginManager.installPlugin((Plugin) obj);

                    return ((StartupPlugin) obj).getConfigService();
                }
                throw new IllegalStateException(
                        ProtoEnumHelper.concatWithType("No IPlugin of ",
                                Reflection.getOrCreateKotlinClass(StartupPlugin.class),
                                " was found! Has you register it?").toString());
            case 1:
                // Selectors 1 to 3 and 6 to 9 all give a serializer for a list of MyDevice, using
                // MyDeviceSerializer for each element.
                return BuiltinSerializersKt.ListSerializer(MyDeviceSerializer.INSTANCE);
            case 2:
                return BuiltinSerializersKt.ListSerializer(MyDeviceSerializer.INSTANCE);
            case 3:
                return BuiltinSerializersKt.ListSerializer(MyDeviceSerializer.INSTANCE);
            case 4:
                // Selectors 4 and 10 give a list serializer whose elements are DeviceApp.
                return BuiltinSerializersKt.ListSerializer(DeviceApp.Companion.serializer());
            case 5:
                // Selectors 5 and 11 give a map serializer with String keys and DeviceApp values.
                return BuiltinSerializersKt.MapSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE), DeviceApp.Companion.serializer());
            case 6:
                return BuiltinSerializersKt.ListSerializer(MyDeviceSerializer.INSTANCE);
            case 7:
                return BuiltinSerializersKt.ListSerializer(MyDeviceSerializer.INSTANCE);
            case 8:
                return BuiltinSerializersKt.ListSerializer(MyDeviceSerializer.INSTANCE);
            case 9:
                return BuiltinSerializersKt.ListSerializer(MyDeviceSerializer.INSTANCE);
            case 10:
                return BuiltinSerializersKt.ListSerializer(DeviceApp.Companion.serializer());
            case 11:
                return BuiltinSerializersKt.MapSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE), DeviceApp.Companion.serializer());
            case 12:
                // Same lookup as selector 0: the first StartupPlugin is installed and then its
                // config service is returned.
                Object obj2 = null;
                Iterator it2 = PluginManager.registeredPlugins.iterator();
                while (it2.hasNext()) {
                    Object next2 = it2.next();
                    if (next2 instanceof StartupPlugin) {
                        obj2 = next2;
                        break;
                    }
                }
                if (obj2 != null) {
                    PluginManager.installPlugin((Plugin) obj2);

                    return ((StartupPlugin) obj2).getConfigService();
                }
                throw new IllegalStateException(
                        ProtoEnumHelper.concatWithType("No IPlugin of ",
                                Reflection.getOrCreateKotlinClass(StartupPlugin.class),
                                " was found! Has you register it?").toString());
            case 14:
                // Third copy of the StartupPlugin lookup; a change to it needs the same change in
                // selectors 0 and 12 to keep them alike.
                Object obj3 = null;
                Iterator it5 = PluginManager.registeredPlugins.iterator();
                while (it5.hasNext()) {
                    Object next3 = it5.next();
                    if (next3 instanceof StartupPlugin) {
                        obj3 = next3;
                        break;
                    }
                }
                if (obj3 != null) {
                    PluginManager.installPlugin((Plugin) obj3);

                    return ((StartupPlugin) obj3).getConfigService();
                }
                throw new IllegalStateException(
                        ProtoEnumHelper.concatWithType("No IPlugin of ",
                                Reflection.getOrCreateKotlinClass(StartupPlugin.class),
                                " was found! Has you register it?").toString());
            case 25:
                // The first DevicePlugin wins, and installPlugin runs before getDeviceService on
                // every call.
                Object obj4 = null;
                Iterator it6 = PluginManager.registeredPlugins.iterator();
                while (it6.hasNext()) {
                    Object next4 = it6.next();
                    if (next4 instanceof DevicePlugin) {
                        obj4 = next4;
                        break;
                    }
                }
                if (obj4 != null) {
                    PluginManager.installPlugin((Plugin) obj4);

                    return ((DevicePlugin) obj4).getDeviceService();
                }
                throw new IllegalStateException(
                        ProtoEnumHelper.concatWithType("No IPlugin of ",
                                Reflection.getOrCreateKotlinClass(DevicePlugin.class),
                                " was found! Has you register it?").toString());
            case 26:
                // Same DevicePlugin lookup as selector 25, but this one returns the device config
                // service.
                Object obj5 = null;
                Iterator it9 = PluginManager.registeredPlugins.iterator();
                while (it9.hasNext()) {
                    Object next5 = it9.next();
                    if (next5 instanceof DevicePlugin) {
                        obj5 = next5;
                        break;
                    }
                }
                if (obj5 != null) {
                    PluginManager.installPlugin((Plugin) obj5);

                    return ((DevicePlugin) obj5).getDeviceConfigService();
                }
                throw new IllegalStateException(
                        ProtoEnumHelper.concatWithType("No IPlugin of ",
                                Reflection.getOrCreateKotlinClass(DevicePlugin.class),
                                " was found! Has you register it?").toString());
            case 28:
                // Builds six strings from the application context in the current locale, in the
                // fixed order of these resource ids; an id that does not resolve makes getString
                // throw Resources.NotFoundException.
                Context context = ContextUtil.getApplication();
                return new String[]{context.getString(2131951700),
                        context.getString(2131952184),
                        context.getString(2131952258),
                        context.getString(2131952109),
                        context.getString(2131952612),
                        context.getString(2131952382)};
            default:
                // Also reached by 13, 15 to 24, 27, negative values and anything above 28.
                throw new IllegalStateException("Unknown selector: " + selector);
        }
    }
}
