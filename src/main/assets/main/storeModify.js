// 修改门店资料（storeModify.html 个体户、storeModify2.html 公司）：读出门店资料与地区，保存后回到我的
function $(id) { return document.getElementById(id); }
var host = android.getHost(), token = android.getdata("token"), fields = ["name", "truename", "mobile", "cityid"];
function fail(e) { android.showToast(e.message); }
function areas(nodes, path) {
  nodes.forEach(function (n) {
    if (n.sons.length) return areas(n.sons, path + n.name + " ");
    var o = document.createElement("option");
    o.value = n.id;
    o.textContent = path + n.name;
    $("cityid").appendChild(o);
  });
}
fetch(host + "/api/common/getcity").then(function (r) { return r.json(); }).then(function (tree) {
  areas(tree, "");
  return fetch(host + "/api/mendian/storeinfo?token=" + token).then(function (r) { return r.json(); });
}).then(function (d) {
  if (d.status != "y") throw new Error(d.info);
  fields.forEach(function (f) { $(f).value = d.param[f]; });
}).catch(fail);
$("save").onclick = function () {
  var body = new URLSearchParams({token: token});
  fields.forEach(function (f) { body.append(f, $(f).value); });
  fetch(host + "/api/mendian/updatestore", {method: "POST", body: body}).then(function (r) { return r.json(); }).then(function (d) {
    android.showToast(d.info);
    if (d.status == "y") android.gomy();
  }).catch(fail);
};
