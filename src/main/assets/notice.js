// 首页的通知列表（notice.html 系统通知、trumpet.html 小喇叭）
fetch(android.getHost() + "/api/order/index?token=" + android.getdata("token"), {headers: {Accept: "application/vnd.emall.v5+json"}})
  .then(function (r) { return r.json(); }).then(function (d) {
    if (d.status != "y") throw new Error(d.info);
    var list = document.getElementById("list");
    d.param.notice.forEach(function (n) {
      var li = document.createElement("li");
      li.innerHTML = "<div></div><small></small>";
      li.firstChild.textContent = n.noticetitle;
      li.lastChild.textContent = n.createtime;
      list.appendChild(li);
    });
    if (!d.param.notice.length) list.textContent = list.getAttribute("data-empty");
  }).catch(function (e) { android.showToast(e.message); });
