/*
 * Swaps the service binder inside WifiManager for a dynamic proxy, so that getConnectionInfo
 * results are cached for up to ten seconds. Every other call is forwarded to the real service and
 * logged. hookNet installs the proxy, and the handler reads and refreshes the static cache fields
 * that all proxies share.
 */
package com.aldevik.activity.units;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HookUtils {

    /**
     * Cache lifetime in milliseconds, compared against differences of SystemClock.elapsedRealtime.
     */
    private static final int  TIME_DIS  = 10000;

    private static volatile WifiInfo wifiInfo;

    /**
     * Starts at 0, but the null check on wifiInfo forces the first lookup anyway.
     */
    private static volatile long initTime;

    /**
     * hook WifiManager 的服务，getConnectionInfo 的结果缓存 10 秒
     */
    public static void hookNet(Context context){
        Class<?>  iWM = null;
        Field mService = null;
        try {
            // The interface is loaded by name. If it or the mService field can't be found, the
            // check below returns without changing anything.
            iWM = Class.forName("android.net.wifi.IWifiManager");
            mService = WifiManager.class.getDeclaredField("mService");
            mService.setAccessible(true);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if(mService == null || iWM == null){
            return;
        }
        try {
            WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            // The original binder is read before it is replaced, so the handler can still forward
            // calls to it.
            Object realService = mService.get(wm);
            Object pro =
            Proxy.newProxyInstance(iWM.getClassLoader(), new Class<?>[]{iWM},new IWMInvocationHandler(realService));

            // From here on, calls made through this WifiManager go to the proxy.
            mService.set(wm,pro);

            Log.e("HookUtils", "wifiManager hook success");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private static class IWMInvocationHandler implements InvocationHandler{
        private Object real;

        public IWMInvocationHandler(Object real) {
            this.real = real;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

            if(method.getName().equals("getConnectionInfo")){
                long curTime =  SystemClock.elapsedRealtime();
                // Example: a value fetched at 5000 ms is reused for calls up to 15000 ms, and a
                // call at 15001 ms fetches again.
                if(curTime - initTime > TIME_DIS || wifiInfo == null){
                    wifiInfo = (WifiInfo)method.invoke(real,args);
                    initTime = curTime;
                    Log.e("HookUtils", "通过系统获取获取信息：" + method.getName());
                }else{
                    Log.e("HookUtils", "使用缓存获取信息：" + method.getName());
                }
                return wifiInfo;
            }


            // Every method other than getConnectionInfo goes straight to the real service with the
            // same arguments, and its result is returned unchanged.
            Object obj =  method.invoke(real,args);
            Log.e("HookUtils", "method invoke " + method.getName()  +"  data:" + obj);
            return obj;
        }
    }




}
