package com.draneria.jbzy.doctor.login_export.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The sign-in module's service, found through ARouter by its type.
 */
interface LoginService : IProvider
