package com.renritia.CarDrivingSimulator;

/** 자동 생성된 파일. 수정하지 마십시오.
 * 
 * 이 클래스는 디버깅과 릴리즈에 관해 빌드 설정값을 제공합니다.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
