// Stands in for the hospital's backend, which can't be had here: its HTTP API, the e-signature and
// authentication pages, and file upload. It keeps its state in memory and loads its starting data
// from backend.json (the class-path resource, else the file stubs/data/backend.json).
package com.draneria.stub

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/** A failed request: [code] goes in the JSON answer, [http] is the HTTP status it is sent with. */
private class Fail(val code: Int, message: String, val http: Int = 200) : Exception(message)

/** Answers other than the JSON envelope. */
private class Page(val html: String)
private class Redirect(val to: String)
private class Raw(val type: String, val bytes: ByteArray)

/** One part of a multipart body; [filename] is null for a plain text field. */
private class Part(val name: String, val filename: String?, val bytes: ByteArray)

// The fields of each JSON shape in the contract, in the app's entity names.
private val INFO = listOf("id", "skuId", "drugName", "spec", "price", "status", "total", "frequency",
    "frequencyId", "sgDosage", "sgDosageUnit", "usaged", "usageId", "days")
private val HERB = listOf("doctorMutexSignature", "num", "pkUnit", "pkUnitId", "skuId", "skuName", "usageId",
    "usaged", "price", "status")
private val HERBAL = listOf("frying", "dosage", "frequency", "frequencyId", "dosageForm", "dosageFormId",
    "decoctingMethod", "decoctingMethodId", "dosageValue", "dosageValueId", "shopId", "agentFryingFee")
private val TEMPLATE = listOf("id", "name", "code", "type", "shopId", "shopName", "child", "herbalChildList")
private val ARTICLE = listOf("id", "name", "cateId", "cateName", "content", "imgUrl", "topUrl", "type", "isDraft")
private val DEPT = listOf("id", "name", "dbDeptId", "path")
private val AUTH_LABELS = listOf("name" to "姓名", "sex" to "性别", "nation" to "民族", "education" to "学历",
    "deptPath" to "科室", "field" to "擅长领域", "dutyId" to "职称", "docType" to "医生类型", "cardId" to "身份证号",
    "brief" to "个人简介")

/** A member as text ("" when absent or null); numbers and booleans as written. */
private fun JsonObject.str(k: String): String =
    get(k)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""

private fun JsonObject.obj(k: String): JsonObject? = get(k)?.takeIf { it.isJsonObject }?.asJsonObject

private fun JsonObject.arr(k: String): List<JsonObject> =
    get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: emptyList()

/** A copy of [src] with exactly [keys]; a missing key becomes null. */
private fun pick(src: JsonObject, keys: List<String>) =
    JsonObject().also { o -> keys.forEach { o.add(it, src.get(it)?.deepCopy() ?: JsonNull.INSTANCE) } }

private fun array(items: Iterable<JsonElement>) = JsonArray().also { a -> items.forEach(a::add) }

private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

private fun dec(s: String) = URLDecoder.decode(s, Charsets.UTF_8)

/**
 * Splits a multipart/form-data body at its [boundary]. The body is read as ISO-8859-1 so that each
 * byte is one char and file bytes come back unchanged; headers and text fields are UTF-8.
 */
private fun multipart(body: ByteArray, boundary: String): List<Part> {
    val s = String(body, Charsets.ISO_8859_1)
    val delim = "--$boundary"
    val parts = mutableListOf<Part>()
    var pos = s.indexOf(delim)
    while (pos >= 0 && !s.startsWith("--", pos + delim.length)) {
        val start = s.indexOf("\r\n", pos) + 2
        val end = s.indexOf("\r\n$delim", start)
        val split = s.indexOf("\r\n\r\n", start)
        if (start < 2 || end < 0 || split < 0 || split > end) break
        val head = String(s.substring(start, split).toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
        val disp = head.lines().firstOrNull { it.startsWith("content-disposition", true) } ?: ""
        fun param(n: String) = Regex("""(?i)\b$n="([^"]*)"""").find(disp)?.groupValues?.get(1)
        parts += Part(param("name") ?: "", param("filename"), s.substring(split + 4, end).toByteArray(Charsets.ISO_8859_1))
        pos = end + 2
    }
    return parts
}

class Backend(port: Int = 0) {
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val data: JsonObject = load()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
    private val executor = Executors.newFixedThreadPool(8)
    val port: Int = server.address.port
    val url = "http://127.0.0.1:${this.port}/"

    private val seq = AtomicInteger(100000)
    private val uploadSeq = AtomicInteger()
    private val pres = ConcurrentHashMap<String, JsonObject>()
    private val signedIds = ConcurrentHashMap.newKeySet<String>()
    private val arts = ConcurrentHashMap<String, JsonObject>()
    private val files = ConcurrentHashMap<String, ByteArray>()
    private val auths = CopyOnWriteArrayList<JsonObject>()
    private val passed = ConcurrentHashMap.newKeySet<String>()

    /** id -> stored Recipe, as pres/info reads it back. */
    val prescriptions: Map<String, JsonObject> get() = pres
    /** Prescription ids signed on the signing page. */
    val signed: Set<String> get() = signedIds
    val articles: Map<String, JsonObject> get() = arts
    val uploads: Map<String, ByteArray> get() = files
    /** The auth/submit bodies in order; submission n (from 1) has the page auth/n. */
    val authSubmissions: List<JsonObject> get() = auths

    init {
        server.executor = executor
        server.createContext("/") { handle(it) }
    }

    fun start(): Backend = apply { server.start() }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    /** Records the signature of prescription [id], as the signing page's POST does. */
    fun sign(id: String) {
        require(pres.containsKey(id)) { "unknown prescription $id" }
        signedIds += id
    }

    /** Marks authentication submission [n] passed, as the authentication page's POST does. */
    fun passAuth(n: String) {
        authOf(n)
        passed += n
    }

    private fun load(): JsonObject =
        (Backend::class.java.getResourceAsStream("/backend.json") ?: File("stubs/data/backend.json").inputStream())
            .use { JsonParser.parseReader(it.reader(Charsets.UTF_8)).asJsonObject }

    private fun handle(ex: HttpExchange) {
        try {
            val q = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }
                .associate { dec(it.substringBefore('=')) to dec(it.substringAfter('=', "")) }
            when (val r = route(ex, ex.requestMethod, ex.requestURI.path.trimStart('/'), q)) {
                is Page -> send(ex, 200, "text/html; charset=utf-8", r.html.toByteArray())
                is Redirect -> {
                    ex.responseHeaders.set("Location", r.to)
                    ex.sendResponseHeaders(302, -1)
                }
                is Raw -> send(ex, 200, r.type, r.bytes)
                else -> answer(ex, 200, 200, "ok", r as JsonElement?)
            }
        } catch (f: Fail) {
            answer(ex, f.http, f.code, f.message ?: "", null)
        } catch (e: JsonParseException) {
            answer(ex, 200, 400, "请求格式错误", null)
        } catch (e: Exception) {
            answer(ex, 500, 500, e.toString(), null)
        } finally {
            ex.close()
        }
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }

    /** Sends the envelope {"code", "message", "data"}. */
    private fun answer(ex: HttpExchange, http: Int, code: Int, message: String, data: JsonElement?) {
        val o = JsonObject()
        o.addProperty("code", code)
        o.addProperty("message", message)
        o.add("data", data ?: JsonNull.INSTANCE)
        send(ex, http, "application/json; charset=utf-8", gson.toJson(o).toByteArray())
    }

    private fun body(ex: HttpExchange): JsonObject {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        if (text.isBlank()) return JsonObject()
        val e = JsonParser.parseString(text)
        return if (e.isJsonObject) e.asJsonObject else throw Fail(400, "请求体须为 JSON 对象")
    }

    private fun need(q: Map<String, String>, k: String) = q[k]?.takeIf { it.isNotEmpty() } ?: throw Fail(400, "缺少参数 $k")

    private fun list(k: String) = data.arr(k)
    private fun orders() = data.getAsJsonObject("orders")
    private fun shop(id: String) = list("shops").firstOrNull { it.str("id") == id }
    private fun newId() = seq.incrementAndGet().toString()
    private fun now() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
    private fun recipeOf(id: String, http: Int = 200) = pres[id] ?: throw Fail(404, "处方不存在", http)
    private fun authOf(n: String) = n.toIntOrNull()?.let { auths.getOrNull(it - 1) } ?: throw Fail(404, "认证不存在", 404)

    /** Dispatches a request; returns JSON data for the envelope, or a [Page], [Redirect] or [Raw]. */
    private fun route(ex: HttpExchange, m: String, p: String, q: Map<String, String>): Any? {
        if (m == "GET" && p.startsWith("file/")) {
            val bytes = files[p.removePrefix("file/")] ?: throw Fail(404, "文件不存在", 404)
            return Raw(URLConnection.guessContentTypeFromName(p) ?: "application/octet-stream", bytes)
        }
        val body by lazy { body(ex) }
        return when ("$m $p") {
            "GET base/dict/list" -> data.getAsJsonObject("dicts").get(need(q, "key")) ?: JsonArray()
            "GET user/doctor/info" -> data.get("doctor")
            "POST hospital/doctor/pres/add" -> recipe("", body, now()).let { r ->
                newId().also { r.addProperty("id", it); pres[it] = r }.let(::JsonPrimitive)
            }
            "POST hospital/doctor/pres/update" -> {
                val id = body.str("prId")
                val old = recipeOf(id)
                pres[id] = recipe(id, body, old.str("createTime"))
                signedIds -= id // the signed content changed: it must be signed again
                JsonPrimitive(id)
            }
            "POST shopstore/api/doctor/drugs/selectSkuByShop" -> selectSku(body)
            "GET shop/list" -> data.get("shops")
            "GET drug/western/list" -> array(list("western").map { pick(it, INFO) })
            "GET drug/herbal/list" -> need(q, "shopId").let { s ->
                shop(s) ?: throw Fail(404, "药房不存在")
                data.getAsJsonObject("herbs").get(s) ?: JsonArray()
            }
            "GET disease/list" -> array(list("diseases").filter { it.str("name").contains(q["keyword"].orEmpty()) })
            "GET template/list" -> need(q, "type").let { t ->
                array(list("templates").filter { it.str("type") == t }.map { pick(it, TEMPLATE) })
            }
            "GET recipe/history" -> history(need(q, "userId"), need(q, "type"))
            "GET mine/quick/list" -> data.get("quick")
            "GET patient/record/list" -> {
                val page = q["page"]?.toIntOrNull() ?: 1
                val limit = q["limit"]?.toIntOrNull() ?: 10
                if (page < 1 || limit < 1) throw Fail(400, "page 与 limit 须大于 0")
                array(data.getAsJsonObject("records").arr(need(q, "patientId")).drop((page - 1) * limit).take(limit))
            }
            "GET article/cate/list" -> data.get("cates")
            "POST article/publish" -> publish(body)
            "POST file/upload" -> upload(ex)
            "GET hospital/list" -> array(list("hospitals").map { pick(it, listOf("id", "name")) })
            "GET hospital/dept/list" -> need(q, "hospitalId").let { h ->
                val hospital = list("hospitals").firstOrNull { it.str("id") == h } ?: throw Fail(404, "医院不存在")
                array(hospital.arr("departments").map { pick(it, DEPT) })
            }
            "GET hospital/dept/field/list" -> need(q, "deptId").let { d ->
                list("hospitals").flatMap { it.arr("departments") }.firstOrNull { it.str("dbDeptId") == d }
                    ?.get("fields") ?: throw Fail(404, "科室不存在")
            }
            "POST user/doctor/auth/register" ->
                JsonPrimitive(if (passed.isNotEmpty()) "passed" else if (auths.isNotEmpty()) "submitted" else "none")
            "POST user/doctor/auth/submit" -> {
                if (body.str("name").isBlank()) throw Fail(400, "请填写姓名")
                val n = synchronized(auths) { auths.add(body.deepCopy()); auths.size }
                JsonPrimitive("${url}auth/$n")
            }
            "GET sign/done", "GET auth/done" -> Page(page("完成", emptyList()))
            else -> byId(m, p.substringBeforeLast('/', ""), p.substringAfterLast('/'))
        }
    }

    /** Paths that end in an id: "[m] [head]/[id]". */
    private fun byId(m: String, head: String, id: String): Any? = when ("$m $head") {
        "GET hospital/doctor/pres/getPrIdByOrderId" ->
            pres.values.filter { it.str("orderId") == id }.maxByOrNull { it.str("id").toLong() }?.let { r ->
                JsonObject().apply {
                    addProperty("prId", r.str("id"))
                    add("medicineType", r.get("medicineType"))
                    add("child", r.get("child")?.takeIf { it.isJsonArray } ?: JsonArray())
                }
            } ?: JsonNull.INSTANCE
        "GET hospital/doctor/pres/info" -> recipeOf(id)
        "GET hospital/doctor/pres/templateUpload" ->
            recipeOf(id).let { JsonObject().apply { addProperty("templateUrl", "${url}sign/$id") } }
        "GET hospital/doctor/pres/isSign" -> recipeOf(id).let { JsonPrimitive((id in signedIds).toString()) }
        "GET user/doctor/shop/getShopDecoct" ->
            pick(shop(id) ?: throw Fail(404, "药房不存在"), listOf("isDecoct", "decoctPrice"))
        "GET article/info" -> arts[id] ?: throw Fail(404, "文章不存在")
        "GET sign" -> Page(signPage(recipeOf(id, 404)))
        "POST sign" -> {
            recipeOf(id, 404)
            sign(id)
            Redirect("${url}sign/done")
        }
        "GET auth" -> Page(authPage(authOf(id), id))
        "POST auth" -> {
            passAuth(id)
            Redirect("${url}auth/done")
        }
        else -> throw Fail(404, "接口不存在", 404)
    }

    /**
     * Builds the stored Recipe from an add/update body: patient details come from the order, the
     * shop's name from the shop, and each herb's skuName is kept as name.
     */
    private fun recipe(id: String, b: JsonObject, createTime: String): JsonObject {
        val order = orders().obj(b.str("orderId")) ?: throw Fail(404, "订单不存在")
        val herbal = b.obj("herbal")
        val r = JsonObject()
        r.addProperty("id", id)
        r.addProperty("orderId", b.str("orderId"))
        r.addProperty("fromType", 2)
        listOf("patientName", "sex", "birthday").forEach { r.add(it, order.get(it)) }
        r.addProperty("chiefComplaint", b.str("appeal"))
        listOf("diagnosis", "diagnosisCode", "opinion", "advice").forEach { r.addProperty(it, b.str(it)) }
        r.addProperty("medicineType", if (herbal != null) 2 else 1)
        r.addProperty("createTime", createTime)
        if (herbal == null) {
            val child = b.arr("child").ifEmpty { throw Fail(400, "请添加药品") }
            r.add("child", array(child.map { pick(it, INFO) }))
            r.add("herbalChild", JsonNull.INSTANCE)
        } else {
            val shop = shop(herbal.str("shopId")) ?: throw Fail(404, "药房不存在")
            val herbs = herbal.arr("herbalChildList").ifEmpty { throw Fail(400, "请添加药材") }
            val h = pick(herbal, HERBAL)
            h.add("shopName", shop.get("name"))
            h.add("herbalChildList", array(herbs.map { pick(it, HERB).apply { add("name", remove("skuName")) } }))
            r.add("child", JsonNull.INSTANCE)
            r.add("herbalChild", h)
        }
        return r
    }

    /** For each sent sku: the herb it stands for (in any shop), then the target shop's sku of that herb. */
    private fun selectSku(b: JsonObject): JsonArray {
        val target = b.str("shopId")
        shop(target) ?: throw Fail(404, "药房不存在")
        val all = data.getAsJsonObject("herbs").entrySet().flatMap { it.value.asJsonArray.map { e -> e.asJsonObject } }
        val own = data.getAsJsonObject("herbs").getAsJsonArray(target)?.map { it.asJsonObject } ?: emptyList()
        return array(b.arr("list").mapNotNull { item ->
            val herbId = all.firstOrNull { it.str("skuId") == item.str("skuId") }?.str("herbId")
            own.firstOrNull { herbId != null && it.str("herbId") == herbId }?.let { sku ->
                pick(sku, listOf("skuId", "skuName", "pkUnit", "pkUnitId", "price")).apply {
                    add("num", item.get("num") ?: JsonNull.INSTANCE)
                    addProperty("oldSkuId", item.str("skuId"))
                }
            }
        })
    }

    /** The patient's stored prescriptions of one kind (type 0 western, 1 herbal), newest first. */
    private fun history(userId: String, type: String): JsonArray {
        val medicineType = when (type) { "0" -> 1; "1" -> 2; else -> throw Fail(400, "type 须为 0 或 1") }
        return array(pres.values.filter {
            orders().obj(it.str("orderId"))?.str("userId") == userId && it.str("medicineType") == "$medicineType"
        }.sortedByDescending { it.str("id").toLong() })
    }

    /** Stores an article under a new id when its id is empty, else replaces the one with that id. */
    private fun publish(b: JsonObject): JsonPrimitive {
        val id = b.str("id").ifEmpty { newId() }
        if (b.str("id").isNotEmpty() && !arts.containsKey(id)) throw Fail(404, "文章不存在")
        val a = pick(b, ARTICLE)
        a.addProperty("id", id)
        list("cates").firstOrNull { it.str("id") == b.str("cateId") }?.let { a.add("cateName", it.get("name")) }
        arts[id] = a
        return JsonPrimitive(id)
    }

    /** Stores the "file" part under "<dir>/<n>-<filename>" and answers its key and URL. */
    private fun upload(ex: HttpExchange): JsonObject {
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")
            ?.substringBefore(';')?.trim('"', ' ')
        if (boundary.isNullOrEmpty()) throw Fail(400, "须为 multipart/form-data")
        val parts = multipart(ex.requestBody.readBytes(), boundary)
        val file = parts.firstOrNull { it.name == "file" && it.filename != null } ?: throw Fail(400, "请选择文件")
        val dir = parts.firstOrNull { it.name == "dir" }?.bytes?.toString(Charsets.UTF_8)?.trim('/', ' ').orEmpty()
        val name = file.filename!!.substringAfterLast('/').substringAfterLast('\\').ifEmpty { "file" }
        val key = (if (dir.isEmpty()) "" else "$dir/") + "${uploadSeq.incrementAndGet()}-$name"
        files[key] = file.bytes
        val path = key.split('/').joinToString("/") { URLEncoder.encode(it, Charsets.UTF_8).replace("+", "%20") }
        return JsonObject().apply {
            addProperty("key", key)
            addProperty("url", "${url}file/$path")
        }
    }

    private fun signPage(r: JsonObject): String {
        val hc = r.obj("herbalChild")
        val rows = mutableListOf("患者" to r.str("patientName"), "性别" to if (r.str("sex") == "1") "男" else "女",
            "出生日期" to r.str("birthday"), "主诉" to r.str("chiefComplaint"),
            "诊断" to "${r.str("diagnosis")} ${r.str("diagnosisCode")}".trim())
        r.arr("child").forEach { rows += it.str("drugName") to "${it.str("spec")} ×${it.str("total")}" }
        hc?.arr("herbalChildList")?.forEach { rows += it.str("name") to "${it.str("num")}${it.str("pkUnit")} ${it.str("usaged")}".trim() }
        if (hc != null) rows += listOf("剂数" to hc.str("dosage"), "药房" to hc.str("shopName"))
        rows += listOf("处理意见" to r.str("opinion"), "医嘱" to r.str("advice"))
        return page("处方签名", rows, "${url}sign/${r.str("id")}", "签名")
    }

    /**
     * The submitted details; sex and the dictionary entries shown by name: nation and education by
     * value in their own dictionaries (mz, xl), the position by id.
     */
    private fun authPage(a: JsonObject, n: String): String {
        val dicts = data.getAsJsonObject("dicts")
        fun name(dict: String, field: String, v: String) = dicts.arr(dict).firstOrNull { it.str(field) == v }?.str("name") ?: v
        val rows = AUTH_LABELS.map { (k, label) ->
            val v = a.str(k)
            label to when (k) {
                "sex" -> if (v == "1") "男" else if (v == "0") "女" else v
                "nation" -> name("mz", "value", v)
                "education" -> name("xl", "value", v)
                "dutyId" -> name("zw", "id", v)
                else -> v
            }
        }
        return page("医生认证", rows, "${url}auth/$n", "提交认证")
    }

    /** A small HTML page: a title, rows of label and value, and optionally a form with one button. */
    private fun page(title: String, rows: List<Pair<String, String>>, action: String? = null, button: String = "") =
        buildString {
            append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
            append("<meta name=\"viewport\" content=\"width=device-width\"><title>${esc(title)}</title></head><body>")
            append("<h3>${esc(title)}</h3>")
            if (rows.isNotEmpty()) append(rows.joinToString("", "<table>", "</table>") { (k, v) -> "<tr><th>${esc(k)}</th><td>${esc(v)}</td></tr>" })
            if (action != null) {
                append("<form method=\"post\" action=\"${esc(action)}\"><button type=\"submit\">${esc(button)}</button></form>")
            }
            append("</body></html>")
        }
}

fun main(args: Array<String>) {
    val backend = Backend(args.getOrNull(0)?.toInt() ?: 8080).start()
    println("backend at ${backend.url}")
    Thread.currentThread().join()
}
