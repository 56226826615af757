package com.draneria.jbzy.doctor.mine.contract

import com.draneria.mvp.IBaseModel
import com.draneria.mvp.IBaseView

interface UserInfoContract {
    interface View : IBaseView {
        /**
         * The details were stored; url is the authentication page to open next.
         */
        fun success(url: String)
    }

    interface Model : IBaseModel
}
