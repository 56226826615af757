/*
 * An empty model that UserInfoPresenter.createModel returns to fill the contract.
 */
package com.draneria.jbzy.doctor.mine.model

import com.draneria.jbzy.doctor.mine.contract.UserInfoContract

class UserInfoModel : UserInfoContract.Model
