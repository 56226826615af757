package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.draneria.jbzy.doctor.login.LoginServiceImpl

// Route tables of the sign-in module's stand-in: its LoginService.

class `ARouter$$Root$$login` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
        routes["login"] = `ARouter$$Group$$login`::class.java
    }
}

class `ARouter$$Group$$login` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/login/service"] = RouteMeta.build(
            RouteType.PROVIDER, LoginServiceImpl::class.java, "/login/service", "login", null, -1, Int.MIN_VALUE
        )
    }
}

class `ARouter$$Providers$$login` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>) {
        providers["com.draneria.jbzy.doctor.login_export.service.LoginService"] = RouteMeta.build(
            RouteType.PROVIDER, LoginServiceImpl::class.java, "/login/service", "login", null, -1, Int.MIN_VALUE
        )
    }
}
