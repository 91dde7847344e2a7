/*
 * Declares a suspending dmenu.php request that takes a string map and returns ServiceCategories
 * wrapped in t.
 */
package com.velrevan.search.base

import com.velrevan.search.detailpage.detailsbean.ServiceCategories
import o.t
import o.b0.f_2
import o.b0.u

interface ApiInterfaceKotlin {
    @f_2("dmenu.php")
    suspend fun getServiceCategories( @u param: Map<String, String>): t<ServiceCategories>

}
