/*
 * Listens on a system-chosen loopback port, answers every path and counts requests. Each reply is
 * built from the last appId parameter only. A known package also gets versionName as
 * versionCode/100, a dot, then the remainder (305 gives 3.5) and a fixed contentSize of 1024.
 */
package com.sec.android.app.samsungapps;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app store's update-check server: an HTTP server on 127.0.0.1 that answers
 * GET ?appId=pkg@versionCode:pkg@versionCode... with one appInfo element per entry, from the
 * versions it holds: resultCode 2 when it holds a newer versionCode, 1 when not, 0 for a package it
 * does not know.
 */
public final class UpdateServer {
   public final Map<String, Long> versions = new HashMap<>();
   public int requests;
   private final HttpServer server;

   public UpdateServer() throws IOException {
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      server.createContext("/", exchange -> {
         requests++;
         String appIds = "";
         String query = exchange.getRequestURI().getRawQuery();
         for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("appId=")) {
               appIds = URLDecoder.decode(pair.substring(6), "UTF-8");
            }
         }
         StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result>");
         for (String entry : appIds.split(":")) {
            String pkg = entry.contains("@") ? entry.substring(0, entry.indexOf('@')) : entry;
            String installed = entry.substring(pkg.length()).replace("@", "");
            Long held = versions.get(pkg);
            String code = held == null ? "0" : held > (installed.isEmpty() ? 0 : Long.parseLong(installed)) ? "2" : "1";
            xml.append("<appInfo><appId>").append(pkg).append("</appId><resultCode>").append(code)
                  .append("</resultCode><resultMsg>").append(code.equals("2") ? "update available" : "no update")
                  .append("</resultMsg>");
            if (held != null) {
               xml.append("<versionCode>").append(held).append("</versionCode><versionName>").append(held / 100)
                     .append('.').append(held % 100).append("</versionName><contentSize>1024</contentSize><productId>")
                     .append(Math.abs(pkg.hashCode())).append("</productId><productName>").append(pkg).append("</productName>");
            }
            xml.append("</appInfo>");
         }
         byte[] body = xml.append("</result>").toString().getBytes(StandardCharsets.UTF_8);
         exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
         exchange.sendResponseHeaders(200, body.length);
         try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
         }
      });
      server.start();
   }

   public String url() {
      return "http://127.0.0.1:" + server.getAddress().getPort() + "/stub/updateCheck.as";
   }

   public void stop() {
      server.stop(0);
   }
}
