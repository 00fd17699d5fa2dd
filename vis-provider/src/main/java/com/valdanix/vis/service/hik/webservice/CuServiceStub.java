package com.valdanix.vis.service.hik.webservice;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * 海康平台CU web服务的客户端：SOAP 1.1 over HTTP
 */
public class CuServiceStub {

  private static final String NAMESPACE = "http://webservice.cu.hik";

  private final String endpoint;

  public CuServiceStub(String endpoint) {
    this.endpoint = endpoint;
  }

  /**
   * 通过cameraIndexCode获取rtsp地址；服务端的SOAP fault抛出RemoteException
   */
  public GetRtspUrlByIndexCodeResponse getRtspUrlByIndexCode(GetRtspUrlByIndexCode request)
      throws RemoteException {
    String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
        + " xmlns:ns=\"" + NAMESPACE + "\"><soapenv:Body><ns:getRtspUrlByIndexCode>"
        + "<ns:cameraIndexCode>" + escape(request.cameraIndexCode) + "</ns:cameraIndexCode>"
        + "<ns:netzoneId>" + request.netzoneId + "</ns:netzoneId>"
        + "</ns:getRtspUrlByIndexCode></soapenv:Body></soapenv:Envelope>";
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
      connection.setRequestProperty("SOAPAction", "\"urn:getRtspUrlByIndexCode\"");
      try (OutputStream out = connection.getOutputStream()) {
        out.write(envelope.getBytes(StandardCharsets.UTF_8));
      }
      int status = connection.getResponseCode();
      byte[] body;
      try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
        body = in == null ? new byte[0] : in.readAllBytes();
      }
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
      NodeList fault = document.getElementsByTagNameNS("*", "faultstring");
      if (fault.getLength() == 0) {
        fault = document.getElementsByTagName("faultstring");
      }
      if (fault.getLength() > 0) {
        throw new RemoteException(fault.item(0).getTextContent());
      }
      NodeList result = document.getElementsByTagNameNS("*", "return");
      if (status >= 400 || result.getLength() == 0) {
        throw new RemoteException("CU service answered HTTP " + status);
      }
      GetRtspUrlByIndexCodeResponse response = new GetRtspUrlByIndexCodeResponse();
      response.localReturn = result.item(0).getTextContent();
      return response;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new RemoteException("CU service call failed", e);
    }
  }

  private static String escape(String text) {
    return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  public static class GetRtspUrlByIndexCode {

    private String cameraIndexCode;

    private int netzoneId;

    public void setCameraIndexCode(String cameraIndexCode) {
      this.cameraIndexCode = cameraIndexCode;
    }

    public void setNetzoneId(int netzoneId) {
      this.netzoneId = netzoneId;
    }
  }

  public static class GetRtspUrlByIndexCodeResponse {

    private String localReturn;

    public String get_return() {
      return localReturn;
    }
  }
}
