/*
 * Builds a single shared value once, when the class is first initialized, and keeps it in
 * registry. The static block creates a C_2 from the application and fills lists of interceptors,
 * mappers, fetchers and decoders. It passes copies of all five lists to d_2, stores that in
 * container.v, and keeps the result of container.E().
 */
package app.registry;

import app.adapter.DefaultAdapter;
import app.dispatch2.ActionRunner;
import app.image.mapping.ImageKeyMapper;
import app.model.ItemQualifier;
import app.model.QualifierFactory;
import app.network3.HttpClients;
import app.util2.ContextUtil;

import C1.C_2;

import C4.k_2;

import Sc.n_2;

import U8.z;

import Xd.t_2;

import android.os.Build;


import cloud.welrolor.ServiceFactory;

import app.reflect.I_2;
import app.reflect.i;

import java.util.ArrayList;

import kotlin.Pair;

import q4.B_2;
import q4.c_2;
import q4.d_2;
import q4.v_2;

import w4.a_2;
import w4.g_2;
import kotlin.collections.CollectionsKt;

public abstract class ComponentRegistry {
    public static final v_2 registry;

    static {
        C_2 container = new C_2(ContextUtil.getApplication());
        container.i_2 = n_2.b(new ServiceFactory(19));
        ArrayList interceptors = new ArrayList();
        ArrayList mappers = new ArrayList();
        ArrayList keyers = new ArrayList();
        ArrayList fetchers = new ArrayList();
        ArrayList decoders = new ArrayList();

        ImageKeyMapper qualifierMapper = new ImageKeyMapper(7);
        i qualifierType = I_2.a(ItemQualifier.class);
        // Each mapper is stored as a pair of the mapper and the type object that I_2.a returns for
        // the class it handles.
        mappers.add(new Pair(qualifierMapper, qualifierType));

        ImageKeyMapper factoryMapper = new ImageKeyMapper(6);
        i factoryType = I_2.a(QualifierFactory.class);
        mappers.add(new Pair(factoryMapper, factoryType));

        interceptors.add(new DefaultAdapter());

        t_2 client = (t_2) HttpClients.instance.client;
        k_2 sharedProvider = new k_2(new ActionRunner(11, client));
        i requestType = I_2.a(B_2.class);
        fetchers.add(new z(28, sharedProvider, requestType));

        ImageKeyMapper keyer3 = new ImageKeyMapper(5);
        i stringType = I_2.a(String.class);
        mappers.add(new Pair(keyer3, stringType));

        // On API level 28 and above the decoder wraps an a_2, and below that a g_2; in both cases
        // one c_2 with a second argument of 0 is added.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 28) {
            a_2 provider2 = new a_2();

            c_2 adapter2 = new c_2(provider2, 0);
            decoders.add(adapter2);
        } else {
            g_2 adapter = new g_2();

            c_2 adapter2 = new c_2(adapter, 0);
            decoders.add(adapter2);
        }

        // CollectionsKt.toList hands over new lists, so the local ArrayLists are not shared with
        // d_2.
        container.v = new d_2(
                CollectionsKt.toList(interceptors),
                CollectionsKt.toList(mappers),
                CollectionsKt.toList(keyers),
                CollectionsKt.toList(fetchers),
                CollectionsKt.toList(decoders));
        v_2 imageQueue = container.E();

        registry = imageQueue;
    }
}
