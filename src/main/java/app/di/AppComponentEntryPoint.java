/*
 * Declares the app-wide component type as an empty abstract class that joins the interfaces it
 * must satisfy. These are the application injector, the SingletonComponent and GeneratedComponent
 * markers, and the entry points for WXEntryActivity, FuliEntryPoint, WebSocketService, the
 * fragment context fix, and the builders for activity-retained and service components.
 */
package app.di;

import com.solnoza.xfxsjsb.TikuApplication_GeneratedInjector;
import com.solnoza.xfxsjsb.wxapi.WXEntryActivity;
import com.zq.zqbao.feature.fuli.FuliEntryPoint;
import com.zq.zqbao.service.WebSocketService;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AppComponentEntryPoint implements TikuApplication_GeneratedInjector, WXEntryActivity.WechatEntryPoint, FuliEntryPoint, WebSocketService.WebSocketEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
}
