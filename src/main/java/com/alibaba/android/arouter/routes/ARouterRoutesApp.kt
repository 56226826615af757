/*
 * Registers the app's routes with ARouter through three tables: the root maps each group name to
 * the class that fills that group, each group class maps a path to its RouteMeta, and the provider
 * table maps a service interface name to a provider's RouteMeta. The same OSSServiceImpl appears
 * twice, once by path and once by interface name.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.draneria.jbzy.doctor.home.service.OSSServiceImpl
import com.draneria.jbzy.doctor.mine.view.activity.QuickActivity

// The app's route tables; ARouter.init finds them by their package and name.

class `ARouter$$Root$$app` : IRouteRoot {
    /**
     * Each key matches the group name that group's routes carry: "mine" for /mine/quickActivity
     * and "home" for /home/ossService.
     */
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
        routes["mine"] = `ARouter$$Group$$mine`::class.java
        routes["home"] = `ARouter$$Group$$home`::class.java
    }
}

class `ARouter$$Group$$mine` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // An ACTIVITY route, so navigating to this path starts QuickActivity.
        atlas["/mine/quickActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, QuickActivity::class.java, "/mine/quickActivity", "mine", null, -1, Int.MIN_VALUE
        )
    }
}

class `ARouter$$Group$$home` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // A PROVIDER route, so this path resolves to an OSSServiceImpl service instead of a
        // screen.
        atlas["/home/ossService"] = RouteMeta.build(
            RouteType.PROVIDER, OSSServiceImpl::class.java, "/home/ossService", "home", null, -1, Int.MIN_VALUE
        )
    }
}

class `ARouter$$Providers$$app` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>) {
        // This entry is keyed by the interface's full class name, so a lookup by interface type
        // finds the implementation without its path. The RouteMeta repeats the home group's entry.
        providers["com.ylean.home_export.service.OSSService"] = RouteMeta.build(
            RouteType.PROVIDER, OSSServiceImpl::class.java, "/home/ossService", "home", null, -1, Int.MIN_VALUE
        )
    }
}
