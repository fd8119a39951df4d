/*
 * Builds request URLs for a hospital backend's health, laboratory, medication, disease and
 * vaccination endpoints and passes each to HttpClient.getJson with an integer message code and the
 * caller's Handler. Results therefore arrive at that Handler under that code, not as return
 * values. Only the laboratory list call sends parameters, a JSON object holding the shared
 * AppState.userToken, so that token must be set before it is called. Every other call passes null
 * parameters. Each method catches any exception from building or starting the request and returns
 * true whether or not one occurred.
 */
package com.belrebex.hospital.shaoyf.dao;

import android.os.Handler;

import com.belrebex.hospital.shaoyf.general.AppState;

import net.HttpClient;

import org.json.JSONObject;

public class HealthApi {
    /**
     * Puts AppState.userToken under the key "token"; a JSONException from put is caught by the
     * same handler as a failure from getJson.
     */
    public static boolean fetchLaboratorys(final Handler handler){
        try{
            JSONObject params = new JSONObject();
            params.put("token", AppState.userToken);
            
            // The int is the message code the handler receives with the result
            HttpClient.getJson("https://api.hospital.example:8089/proxy/additional/singlelaboratorys", params, 3100, handler);
        } catch (Exception e) {
           
            e.printStackTrace();
        }
        return true;
    }
    
    public static boolean fetchHealthInformation(final Handler handler, String category){
        // The category is spliced into the path exactly as given, so category "diet" yields a path
        // ending in /health/diet/healthinformations.
        String api = "https://api.hospital.example:8089/proxy/health/" + category + "/healthinformations";
        try{
            HttpClient.getJson(api, null, 3400, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return true;
    }
    
    public static boolean fetchMedications(String tag, final Handler handler){
        String api = "https://api.hospital.example:8089/proxy/additional/medications/" + tag;
         
         try{
             HttpClient.getJson(api, null, 3100, handler);
         } catch (Exception e) {
          
             e.printStackTrace();
         }
         
         return true;
    }
    
    /**
     * Requests the same path as fetchHealthInformation and differs only in message code, 3500
     * instead of 3400, which is what tells the two replies apart at the Handler.
     */
    public static boolean fetchHealthAlerts(final Handler handler, String category){
        String api = "https://api.hospital.example:8089/proxy/health/" + category + "/healthinformations";
        try{
            HttpClient.getJson(api, null, 3500, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return true;
    }  
    
    public static boolean fetchDiseases(String body_part, final Handler handler){
        String api = "https://api.hospital.example:8089/proxy/additional/diseases/" + body_part;
         
         try{
             HttpClient.getJson(api, null, 3600, handler);
         } catch (Exception e) {
          
             e.printStackTrace();
         }
         
         return true;
    }
    
    public static boolean fetchAllVaccinationsByName(final Handler handler, String name){
        String api = "https://api.hospital.example:8089/proxy/additional/" + name + "/getAllVaccinationByName";
         
         // Unlike the earlier methods, this catch prints nothing, so a failure to start the
         // request leaves no trace and the method still returns true.
         try{
             HttpClient.getJson(api, null, 3600, handler);
         } catch (Exception e) {
         }
         
         return true;
    }
    
    public static boolean fetchLaboratoryById(String id, final Handler handler){
        String api = "https://api.hospital.example:8089/proxy/additional/singlelaboratorys/" + id;
        try{
            HttpClient.getJson(api, null, 3300, handler);
        } catch (Exception e) {
         
            e.printStackTrace();
        }
        
        return true;

    }  
    
    public static boolean fetchAllVaccinations(final Handler handler, String body_part){
        String api = "https://api.hospital.example:8089/proxy/additional/" + body_part + "/getAllVaccination";
         
         try{
             HttpClient.getJson(api, null, 3600, handler);
         } catch (Exception e) {
         }
         
         return true;
    }
    
    public static boolean fetchRecentVaccinationInfo(final Handler handler, String body_part){
        String api = "https://api.hospital.example:8089/proxy/additional/" + body_part + "/getRecentVaccinationInfo";
         
         try{
             HttpClient.getJson(api, null, 3700, handler);
         } catch (Exception e) {
         }
         
         return true;
    }
}
